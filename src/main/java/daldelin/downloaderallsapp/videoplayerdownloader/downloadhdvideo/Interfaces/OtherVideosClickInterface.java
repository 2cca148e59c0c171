/*
 * Single click callback receiving a FinishedModel and its list position.
 */
package daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Interfaces;

import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Models.UserPrefModels.FinishedModel;

public interface OtherVideosClickInterface {
    void click(FinishedModel nFinishedModel, int position);
}
