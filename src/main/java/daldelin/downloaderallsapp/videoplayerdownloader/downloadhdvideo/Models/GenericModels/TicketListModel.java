package daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Models.GenericModels;

/**
 * A support ticket as the ticket list reply gives it. All values are strings; the times are epoch
 * seconds.
 */
public class TicketListModel {

    private String id;

    private String title;

    private String last_message_by;

    private String created_at;

    /**
     * "true" while the ticket has an answer the user has not read.
     */
    private String new_message;

    private String last_answer_time;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getLast_message_by() {
        return last_message_by;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getNew_message() {
        return new_message;
    }

    public void setNew_message(String new_message) {
        this.new_message = new_message;
    }

    public String getLast_answer_time() {
        return last_answer_time;
    }
}
