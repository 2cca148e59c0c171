package daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Models.RequestModels;

/**
 * Body of user/ticket/detail: the ticket whose conversation is asked for.
 */
public class ContactUsTicketDetailRequestModel {

    private String ticket_id;

    public void setTicket_id(String ticket_id) {
        this.ticket_id = ticket_id;
    }
}
