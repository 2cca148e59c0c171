/*
 * Builds its Retrofit client and the list adapter in onCreate and registers itself as the
 * adapter's click listener. Each onResume calls getTickets, which posts the action "list" and,
 * when the response reports success, refills ticketList in place. createTicket posts the typed
 * title and message, and on success clears both fields and calls getTickets. onTicketClicked opens
 * the detail screen. When the user comes back, onResume runs again and reloads the list.
 */
package daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Activities;

import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Adapters.TicketListAdapter;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Base.BaseApplication;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Helpers.UtilHelpers;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Interfaces.ApiInterface;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Models.GenericModels.TicketListModel;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Models.RequestModels.ContactUsRequestModel;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Models.ResponseModels.ContactUsResponseModel;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Models.ResponseModels.ContactUsTicketsRequestModel;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Models.ResponseModels.ContactUsTicketsResponseModel;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.R;

import android.content.Context;
import android.content.Intent;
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
 * Lists this device's support tickets and creates new ones. Tapping a ticket opens
 * TicketDetailActivity with its id in the extra "ticket_id".
 */
public class TicketListActivity extends AppCompatActivity implements TicketListAdapter.OnTicketClickedListener {

    ApiInterface apiInterface;
    RecyclerView recyclerView;
    EditText editTextTitle;
    EditText editTextMessage;
    TicketListAdapter ticketListAdapter;
    /**
     * The adapter holds this same list, so a reload refills it in place.
     */
    ArrayList<TicketListModel> ticketList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_list);

        // setLenient lets Gson accept JSON that is slightly malformed. The client from UtilHelpers
        // carries whatever setup it has into these calls.
        Retrofit retrofit = new Retrofit.Builder()
                .client(UtilHelpers.getInstance().getClient())
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
                        .setLenient()
                        .create()))
                .baseUrl(BaseApplication.BASE_URL)
                .build();
        apiInterface = retrofit.create(ApiInterface.class);

        recyclerView = findViewById(R.id.recyclerViewTicketList);
        editTextTitle = findViewById(R.id.editTextTicketTitle);
        editTextMessage = findViewById(R.id.editTextTicketMessage);
        Button buttonSend = findViewById(R.id.buttonTicketSend);
        ImageView imageViewBack = findViewById(R.id.imageViewTicketListBack);

        // The adapter gets ticketList itself. Assigning a new list to the field would leave the
        // adapter on the old one.
        ticketListAdapter = new TicketListAdapter(this, ticketList);
        // Registers this activity so the adapter can report taps through onTicketClicked.
        ticketListAdapter.setOnTicketClickedListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(ticketListAdapter);

        buttonSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createTicket();
            }
        });

        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Also runs after onCreate, so the first load happens here too. Coming back from a ticket
     * shows the read state the server now holds.
     */
    @Override
    public void onResume() {
        super.onResume();
        getTickets();
    }

    public void getTickets() {
        ContactUsTicketsRequestModel contactUsTicketsRequestModel = new ContactUsTicketsRequestModel();
        // The request sets only the action field.
        contactUsTicketsRequestModel.setAction("list");

        apiInterface.postTicketList(contactUsTicketsRequestModel)
                .enqueue(new Callback<ContactUsTicketsResponseModel>() {
                    @Override
                    public void onResponse(Call<ContactUsTicketsResponseModel> call, Response<ContactUsTicketsResponseModel> response) {
                        // Retrofit gives a null body for HTTP error codes, so those replies end
                        // here silently.
                        if (response.body() == null) {
                            return;
                        }

                        // Only the exact string "true" counts as success. Any other value shows
                        // the general error.
                        if (response.body().getSuccess().equals("true")) {
                            // Each successful load replaces the contents whole, so repeated
                            // onResume calls never stack duplicate rows.
                            ticketList.clear();
                            ticketList.addAll(response.body().getData());
                            ticketListAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(TicketListActivity.this, R.string.ALERT_GENERAL_ERROR, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ContactUsTicketsResponseModel> call, Throwable t) {
                        Log.i("", "");
                    }
                });
    }

    /**
     * Sends the title and message as typed. On success the form is cleared and the list reloaded,
     * so the new ticket shows.
     */
    public void createTicket() {
        ContactUsRequestModel contactUsRequestModel = new ContactUsRequestModel();
        // Neither field is checked for emptiness before sending, so the server's success field
        // alone decides the outcome.
        contactUsRequestModel.setTitle(editTextTitle.getText().toString());
        contactUsRequestModel.setMessage(editTextMessage.getText().toString());

        apiInterface.postTicketCreate(contactUsRequestModel)
                .enqueue(new Callback<ContactUsResponseModel>() {
                    @Override
                    public void onResponse(Call<ContactUsResponseModel> call, Response<ContactUsResponseModel> response) {
                        if (response.body() == null) {
                            return;
                        }

                        if (response.body().getSuccess().equals("true")) {
                            // The fields are cleared only on success, so a rejected ticket keeps
                            // what the user typed.
                            editTextTitle.setText("");
                            editTextMessage.setText("");
                            // Reloads from the server instead of inserting the ticket locally, so
                            // the new ticket shows as the server lists it.
                            getTickets();
                        } else {
                            Toast.makeText(TicketListActivity.this, R.string.ALERT_GENERAL_ERROR, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ContactUsResponseModel> call, Throwable t) {
                        Log.i("", "");
                    }
                });
    }

    @Override
    public void onTicketClicked(TicketListModel ticketListModel) {
        Intent intent = new Intent(this, TicketDetailActivity.class);
        // TicketDetailActivity reads this extra with getStringExtra. If getId does not return a
        // String, the detail screen gets null as its ticket id.
        intent.putExtra("ticket_id", ticketListModel.getId());
        startActivity(intent);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wrapped so Calligraphy's font settings apply to views this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
