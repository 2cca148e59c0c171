package daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Models.RequestModels;

/**
 * Body of user/ticket/do_comment: a reply to a ticket.
 */
public class TicketCommentRequestModel {

    private String ticket_id;

    private String message;

    public void setTicket_id(String ticket_id) {
        this.ticket_id = ticket_id;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
