/*
 * Holds a startDownload method taking five strings; its body is empty.
 */
package daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Helpers;

public class CommentedCode {

    public void startDownload(String first, String second, String third, String fourth, String fifth) {}
}
