/*
 * Callbacks for a HistoryBookmarkModel entry: a plain click, and a menu choice identified by an
 * int type. Both also receive the position.
 */
package daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Interfaces;

import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Models.UserPrefModels.HistoryBookmarkModel;

public interface HistoryBookmarkInterface {
    void clickHistoryBookmark(HistoryBookmarkModel nHistoryBookmarkModel, int position);
    void clickHistoryBookmarkMenu(HistoryBookmarkModel nHistoryBookmarkModel, int position, int type);
}
