package daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Models.ResponseModels;

/**
 * Reply of user/save_token. success is the string "true" or "false"; on failure message gives the
 * reason.
 */
public class SaveTokenResponseModel {

    private String success;

    private String message;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
