/*
 * Declares the backend's POST endpoints for settings, token saving and support tickets, for
 * Retrofit to turn into HTTP calls. Each method serializes its argument as the request body, using
 * the converter configured on the Retrofit instance. Each returns an unstarted Call that the
 * caller runs with execute or enqueue. The relative paths resolve against that instance's base
 * URL.
 */
package daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Interfaces;

import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Models.RequestModels.ContactUsRequestModel;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Models.RequestModels.ContactUsTicketDetailRequestModel;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Models.RequestModels.SaveTokenRequestModel;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Models.RequestModels.SettingsRequestModel;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Models.RequestModels.TicketCommentRequestModel;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Models.ResponseModels.ContactUsResponseModel;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Models.ResponseModels.ContactUsTicketsDetailResponseModel;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Models.ResponseModels.ContactUsTicketsRequestModel;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Models.ResponseModels.ContactUsTicketsResponseModel;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Models.ResponseModels.SaveTokenResponseModel;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Models.ResponseModels.SettingsResponseModel;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Models.ResponseModels.TicketCommentResponseModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiInterface {

    /**
     * The path has no leading slash, so Retrofit appends it to the base URL's path instead of
     * replacing that path.
     */
    @POST("other/settings")
    Call<SettingsResponseModel> postSettings(@Body SettingsRequestModel settingsRequestModel);

    /**
     * Sends the token wrapped in SaveTokenRequestModel; the reply is parsed into
     * SaveTokenResponseModel.
     */
    @POST("user/save_token")
    Call<SaveTokenResponseModel> postToken(@Body SaveTokenRequestModel saveTokenRequestModel);

    /**
     * The list, detail, comment and create calls all sit under user/ticket/, and each Call is
     * typed to its own response model.
     */
    @POST("user/ticket/list")
    Call<ContactUsTicketsResponseModel> postTicketList(@Body ContactUsTicketsRequestModel contactUsTicketsRequestModel);

    @POST("user/ticket/detail")
    Call<ContactUsTicketsDetailResponseModel> postTicketDetail(@Body ContactUsTicketDetailRequestModel contactUsTicketDetailRequestModel);

    @POST("user/ticket/do_comment")
    Call<TicketCommentResponseModel> postDoComment(@Body TicketCommentRequestModel ticketCommentRequestModel);

    /**
     * Unlike the other ticket calls, the reply here is parsed into ContactUsResponseModel.
     */
    @POST("user/ticket/create")
    Call<ContactUsResponseModel> postTicketCreate(@Body ContactUsRequestModel contactUsRequestModel);
}
