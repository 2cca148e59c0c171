package daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Models.ResponseModels;

/**
 * Body of user/ticket/list. The action is "list". A request model, though it lives in
 * ResponseModels.
 */
public class ContactUsTicketsRequestModel {

    private String action;

    public void setAction(String action) {
        this.action = action;
    }
}
