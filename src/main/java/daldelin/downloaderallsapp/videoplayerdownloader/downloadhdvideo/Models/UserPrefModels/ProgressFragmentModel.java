package daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Models.UserPrefModels;

import java.io.Serializable;

/**
 * A download in flight. Serializable so the whole list can travel in a broadcast's extras.
 */
public class ProgressFragmentModel implements Serializable {

    /**
     * The FileDownloader task id.
     */
    private int id;

    private String title;

    /**
     * Thumbnail address of the video.
     */
    private String url;

    /**
     * Bytes received so far.
     */
    private int progress;

    /**
     * Full path the file is written to.
     */
    private String path;

    private String fileName;

    /**
     * Address the file is downloaded from.
     */
    private String downloadUrl;

    /**
     * Total bytes of the file.
     */
    private int size;

    /**
     * Size as the download sheet showed it, kept for the finished row.
     */
    private String sizeText;

    /**
     * Page the video was found on, kept for the finished row.
     */
    private String website;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getSizeText() {
        return sizeText;
    }

    public void setSizeText(String sizeText) {
        this.sizeText = sizeText;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }
}
