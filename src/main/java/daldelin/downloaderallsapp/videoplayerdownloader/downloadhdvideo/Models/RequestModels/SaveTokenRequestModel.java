/*
 * Holds a single token value, set through setToken before the object is sent.
 */
package daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Models.RequestModels;

/**
 * Body of user/save_token.
 */
public class SaveTokenRequestModel {

    private String token;

    public void setToken(String token) {
        this.token = token;
    }
}
