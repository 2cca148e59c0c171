/*
 * Tab callbacks: clickTab takes an int type code, and deleteTab takes the tab's position.
 */
package daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Interfaces;

import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Models.UserPrefModels.TabModel;

public interface DrawerTabInterface {
    void clickTab(TabModel tabModel, int type);
    void deleteTab(TabModel tabModel, int position);
}
