/*
 * Shows the comments of one ticket as a chat-style list, picking one of two row layouts for each
 * comment by its direction. getItemViewType maps a direction of "out" to the sent type and
 * anything else to the received type. onCreateViewHolder inflates the matching layout and holder.
 * onBindViewHolder repeats the type check so its cast matches the holder created for that type.
 * Both branches format the comment's time the same way and set its message text.
 */
package daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Adapters;

import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Models.GenericModels.CommentsModel;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.R;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class TicketListDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These values are returned by getItemViewType and come back as the viewType argument of
     * onCreateViewHolder, so each must select exactly one layout.
     */
    public static final int ITEM_TYPE_SENT = 0;
    public static final int ITEM_TYPE_RECIEVED = 1;
    private Context mContext;
    private ArrayList<CommentsModel> commentList;

    public TicketListDetailAdapter(Context context, ArrayList<CommentsModel> commentList) {
        mContext = context;
        this.commentList = commentList;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the exact string "out" counts as sent; every other value falls to the received
        // layout.
        if (commentList.get(position).getDirection().equals("out")) {
            return ITEM_TYPE_SENT;
        } else{
            return ITEM_TYPE_RECIEVED;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Any type other than ITEM_TYPE_RECIEVED gets the sent layout, which matches
        // getItemViewType returning only these two values.
        if (i == ITEM_TYPE_RECIEVED) {
            return new RecievedItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_ticket_detail,viewGroup,false));
        } else {
            return new SentItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_ticket_detail_sent,viewGroup,false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        // Asking getItemViewType again gives the same type this position's holder was created for,
        // so the casts below match the holder class.
        if (getItemViewType(i) == ITEM_TYPE_RECIEVED) {
            SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy HH:mm");
            Calendar calendar = Calendar.getInstance();
            // Seconds are turned into milliseconds as a long, for example "3600" becomes 3600000.
            // The pattern then prints day.month.year and 24-hour time in the device's default time
            // zone.
            calendar.setTimeInMillis(Integer.valueOf(commentList.get(i).getCreated_at()) * 1000L);

            ((RecievedItemViewHolder) holder).messageTimeTV.setText(formatter.format(calendar.getTime()));
            ((RecievedItemViewHolder) holder).messageRecievedTV.setText(commentList.get(i).getMessage());
        }else{
            SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy HH:mm");
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(Integer.valueOf(commentList.get(i).getCreated_at()) * 1000L);

            ((SentItemViewHolder) holder).messageTimeTV.setText(formatter.format(calendar.getTime()));
            ((SentItemViewHolder) holder).messageSentTV.setText(commentList.get(i).getMessage());
        }
    }

    @Override
    public int getItemCount() {
        return commentList.size();
    }

    public class RecievedItemViewHolder extends RecyclerView.ViewHolder {
        TextView messageRecievedTV,messageTimeTV;

        public RecievedItemViewHolder(@NonNull View view) {
            super(view);
            messageRecievedTV = view.findViewById(R.id.messageRecievedTV);
            messageTimeTV = view.findViewById(R.id.messageTimeTV);
        }
    }

    public class SentItemViewHolder extends RecyclerView.ViewHolder {
        TextView messageSentTV,messageTimeTV;

        public SentItemViewHolder(@NonNull View view) {
            super(view);
            messageSentTV = view.findViewById(R.id.messageSentTV);
            messageTimeTV = view.findViewById(R.id.messageTimeTV);
        }
    }
}
