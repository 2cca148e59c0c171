/*
 * Callback for a checked-state change on one DownloadLinkListModel. It receives the item, its
 * position, the new state and the full list.
 */
package daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Interfaces;

import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Models.UserPrefModels.DownloadLinkListModel;

import java.util.ArrayList;

public interface DownloadLinkListClickInterface {
    void checked(DownloadLinkListModel nDownloadLinkListModel, int position, boolean isChecked, ArrayList<DownloadLinkListModel> downloadLinkListModels);
}
