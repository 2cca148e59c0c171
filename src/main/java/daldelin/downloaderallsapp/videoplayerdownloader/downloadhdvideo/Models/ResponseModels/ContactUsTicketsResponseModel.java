package daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Models.ResponseModels;

import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Models.GenericModels.TicketListModel;

import java.util.ArrayList;

/**
 * Reply of user/ticket/list: the device's tickets in data. success is the string "true" or "false";
 * on failure message gives the reason.
 */
public class ContactUsTicketsResponseModel {

    private String success;

    private String message;

    private ArrayList<TicketListModel> data;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<TicketListModel> getData() {
        return data;
    }
}
