package daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Models.RequestModels;

/**
 * Body of user/ticket/create: a new ticket with its first message.
 */
public class ContactUsRequestModel {

    private String title;

    private String message;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
