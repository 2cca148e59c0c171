package daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Models.RequestModels;

/**
 * Body of other/settings. The action is "list".
 */
public class SettingsRequestModel {

    private String action;

    public void setAction(String action) {
        this.action = action;
    }
}
