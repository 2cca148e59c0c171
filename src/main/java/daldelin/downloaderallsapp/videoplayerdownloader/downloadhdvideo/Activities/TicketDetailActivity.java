/*
 * Builds its own Retrofit client in onCreate, reads the ticket id from the intent, wires the reply
 * and back buttons and starts the first load. getComments posts the id and, when the response
 * reports success, refills commentList and scrolls to its end. sendComment posts the typed reply
 * and on success calls getComments again. Both calls are asynchronous, and Retrofit on Android
 * delivers their callbacks on the main thread, where they touch the views and the list. A response
 * without a body is dropped with no message.
 */
package daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Activities;

import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Adapters.TicketListDetailAdapter;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Base.BaseApplication;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Helpers.UtilHelpers;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Interfaces.ApiInterface;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Models.GenericModels.CommentsModel;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Models.RequestModels.ContactUsTicketDetailRequestModel;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Models.RequestModels.TicketCommentRequestModel;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Models.ResponseModels.ContactUsTicketsDetailResponseModel;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Models.ResponseModels.TicketCommentResponseModel;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.R;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.GsonBuilder;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Shows one ticket's conversation, sent comments apart from received ones, and sends replies.
 * The ticket comes from the String extra "ticket_id".
 */
public class TicketDetailActivity extends AppCompatActivity {

    ApiInterface apiInterface;
    RecyclerView recyclerView;
    EditText editTextReply;
    TicketListDetailAdapter ticketListDetailAdapter;
    /**
     * Read once in onCreate and reused by every later request.
     */
    String ticketId;
    /**
     * The adapter holds this same list, so a reload refills it in place.
     */
    ArrayList<CommentsModel> commentList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_detail);

        // setLenient lets Gson accept JSON that is slightly malformed. The OkHttp client comes
        // from UtilHelpers, so whatever that client sets up applies to these calls too.
        Retrofit retrofit = new Retrofit.Builder()
                .client(UtilHelpers.getInstance().getClient())
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
                        .setLenient()
                        .create()))
                .baseUrl(BaseApplication.BASE_URL)
                .build();
        apiInterface = retrofit.create(ApiInterface.class);

        ticketId = getIntent().getStringExtra("ticket_id");

        recyclerView = findViewById(R.id.recyclerViewTicketDetail);
        editTextReply = findViewById(R.id.editTextTicketReply);
        Button buttonReply = findViewById(R.id.buttonTicketReply);
        ImageView imageViewBack = findViewById(R.id.imageViewTicketDetailBack);

        // The adapter is given commentList itself. Assigning a new list to the field would leave
        // the adapter showing the old one.
        ticketListDetailAdapter = new TicketListDetailAdapter(this, commentList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(ticketListDetailAdapter);

        buttonReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendComment();
            }
        });

        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Called here and never in onResume, so the conversation refreshes only when the screen
        // opens and after a reply is sent.
        getComments();
    }

    /**
     * Loading the conversation also marks the ticket read on the server.
     */
    public void getComments() {
        ContactUsTicketDetailRequestModel contactUsTicketDetailRequestModel = new ContactUsTicketDetailRequestModel();
        contactUsTicketDetailRequestModel.setTicket_id(ticketId);

        apiInterface.postTicketDetail(contactUsTicketDetailRequestModel)
                .enqueue(new Callback<ContactUsTicketsDetailResponseModel>() {
                    @Override
                    public void onResponse(Call<ContactUsTicketsDetailResponseModel> call, Response<ContactUsTicketsDetailResponseModel> response) {
                        // Retrofit returns a null body for HTTP error codes, so such replies end
                        // here with no message to the user.
                        if (response.body() == null) {
                            return;
                        }

                        // Only the exact string "true" counts as success. Anything else, such as
                        // "True", shows the general error.
                        if (response.body().getSuccess().equals("true")) {
                            // Clearing and then calling addAll keeps the same list object the
                            // adapter holds. An empty data list leaves an empty view and skips the
                            // scroll below.
                            commentList.clear();
                            commentList.addAll(response.body().getData());
                            ticketListDetailAdapter.notifyDataSetChanged();
                            // The newest comment is last; show it.
                            if (commentList.size() > 0) {
                                recyclerView.scrollToPosition(commentList.size() - 1);
                            }
                        } else {
                            Toast.makeText(TicketDetailActivity.this, R.string.ALERT_GENERAL_ERROR, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ContactUsTicketsDetailResponseModel> call, Throwable t) {
                        Log.i("", "");
                    }
                });
    }

    /**
     * Sends the reply as typed. On success the box is cleared and the conversation reloaded, so
     * the reply shows as sent.
     */
    public void sendComment() {
        TicketCommentRequestModel ticketCommentRequestModel = new TicketCommentRequestModel();
        ticketCommentRequestModel.setTicket_id(ticketId);
        // The text is sent as typed, even when it is empty.
        ticketCommentRequestModel.setMessage(editTextReply.getText().toString());

        apiInterface.postDoComment(ticketCommentRequestModel)
                .enqueue(new Callback<TicketCommentResponseModel>() {
                    @Override
                    public void onResponse(Call<TicketCommentResponseModel> call, Response<TicketCommentResponseModel> response) {
                        if (response.body() == null) {
                            return;
                        }

                        if (response.body().getSuccess().equals("true")) {
                            // Cleared only after the server accepts the reply, so a rejected send
                            // keeps the text for another try.
                            editTextReply.setText("");
                            // Fetches the whole conversation again instead of adding the reply
                            // locally, so the list shows the server's copy of the new comment.
                            getComments();
                        } else {
                            Toast.makeText(TicketDetailActivity.this, R.string.ALERT_GENERAL_ERROR, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<TicketCommentResponseModel> call, Throwable t) {
                        Log.i("", "");
                    }
                });
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wrapped so Calligraphy's font settings apply to views this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
