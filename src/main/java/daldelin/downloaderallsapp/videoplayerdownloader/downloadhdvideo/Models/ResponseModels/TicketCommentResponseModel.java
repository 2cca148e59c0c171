package daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Models.ResponseModels;

/**
 * Reply of user/ticket/do_comment. success is the string "true" or "false"; on failure message
 * gives the reason.
 */
public class TicketCommentResponseModel {

    private String success;

    private String message;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
