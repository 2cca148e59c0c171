package daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Models.GenericModels;

/**
 * One message of a ticket's conversation. created_at is in epoch seconds.
 */
public class CommentsModel {

    private String id;

    /**
     * "out" for a message the user sent, "in" for an answer received.
     */
    private String direction;

    private String message;

    private String created_at;

    public String getDirection() {
        return direction;
    }

    public String getMessage() {
        return message;
    }

    public String getCreated_at() {
        return created_at;
    }
}
