/*
 * Callbacks for actions on one FinishedModel entry: rename, share, delete, download location, go
 * to website and a general click. Each gets the model and its list position.
 */
package daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Interfaces;

import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Models.UserPrefModels.FinishedModel;

public interface FinishedClickInterface {
    void clickRename(FinishedModel nFinishedModel, int position);
    void clickShare(FinishedModel nFinishedModel, int position);
    void clickDelete(FinishedModel nFinishedModel, int position);
    void clickDownloadLocation(FinishedModel nFinishedModel, int position);
    void clickGoToWebsite(FinishedModel nFinishedModel, int position);
    void clickGlobal(FinishedModel nFinishedModel, int position);
}
