/*
 * Single click callback receiving a BookmarksModel and its list position.
 */
package daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Interfaces;

import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Models.GenericModels.BookmarksModel;

public interface WebBrowserIconsClickInterface {
    void click(BookmarksModel nBookmarksModel, int position);
}
