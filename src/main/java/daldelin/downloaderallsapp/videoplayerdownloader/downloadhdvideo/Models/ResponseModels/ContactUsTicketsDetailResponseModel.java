package daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Models.ResponseModels;

import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Models.GenericModels.CommentsModel;

import java.util.ArrayList;

/**
 * Reply of user/ticket/detail: the ticket's messages in data. success is the string "true" or
 * "false"; on failure message gives the reason.
 */
public class ContactUsTicketsDetailResponseModel {

    private String success;

    private String message;

    private ArrayList<CommentsModel> data;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<CommentsModel> getData() {
        return data;
    }
}
