/*
 * Shows support tickets in a RecyclerView, one row per TicketListModel from the list passed in,
 * with its title, last sender, last answer time and a new-message marker. Each bound row stores
 * its model as the tag of its clickable layout. A click reads that tag back, marks the ticket
 * read, passes it to the registered OnTicketClickedListener and redraws the list. The constructor
 * keeps the caller's list by reference, so changes to that list show up only after a notify call.
 */
package daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Adapters;

import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Models.GenericModels.TicketListModel;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.R;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class TicketListAdapter extends RecyclerView.Adapter<TicketListAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<TicketListModel> ticketList;
    /**
     * Must be set before any row is clicked, because onClick calls it without a check.
     */
    public OnTicketClickedListener onTicketClickedListener;

    public TicketListAdapter(Context context, ArrayList<TicketListModel> ticketList) {
        this.ticketList = ticketList;
        this.mContext = context;
    }

    @NonNull
    @Override
    public TicketListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new TicketListAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_ticket_list,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull TicketListAdapter.ViewHolder holder, int i) {
        TicketListModel ticketListModel = ticketList.get(i);
        holder.lastMessageTV.setText(ticketListModel.getTitle());
        holder.lastMessageByTV.setText(ticketListModel.getLast_message_by());
        holder.lastMessageTimeTV.setText(String.valueOf(ticketListModel.getCreated_at()));

        // Only the exact, case-sensitive string "true" shows the marker. Any other value hides it
        // with INVISIBLE, which keeps its layout space so the row's other views do not shift.
        if (ticketListModel.getNew_message().equals("true")){
            holder.newMessageIV.setVisibility(View.VISIBLE);
        }else {
            holder.newMessageIV.setVisibility(View.INVISIBLE);
        }

        SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy HH:mm");
        Calendar calendar = Calendar.getInstance();
        // The stored value is parsed as whole seconds and multiplied by the long 1000L to get
        // milliseconds. For example, "90" becomes 90000. The long multiply keeps large second
        // counts from overflowing int.
        calendar.setTimeInMillis(Integer.valueOf(ticketListModel.getLast_answer_time()) * 1000L);
        holder.lastMessageTimeTV.setText(formatter.format(calendar.getTime()));

        // The tag is how onClick finds which model belongs to the tapped row.
        holder.mainLL.setTag(ticketListModel);
    }

    @Override
    public int getItemCount() {
        return ticketList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        LinearLayout mainLL;
        TextView lastMessageTV,lastMessageByTV,lastMessageTimeTV;
        ImageView newMessageIV,messageDirectionIV;

        public ViewHolder(@NonNull View view) {
            super(view);
            mainLL = view.findViewById(R.id.loadingLayoutParent);
            mainLL.setOnClickListener(this);
            lastMessageTimeTV = view.findViewById(R.id.lastMessageTimeTV);
            lastMessageByTV = view.findViewById(R.id.lastMessageByTV);
            lastMessageTV = view.findViewById(R.id.lastMessageTV);
            messageDirectionIV = view.findViewById(R.id.messageDirectionIV);
            newMessageIV = view.findViewById(R.id.newMessageIV);
        }

        @Override
        public void onClick(View v) {
            TicketListModel ticketListModel = (TicketListModel) v.getTag();
            // The model is changed in place and notifyDataSetChanged then rebinds every row, so
            // this row's marker is hidden on its next bind.
            ticketListModel.setNew_message("false");
            onTicketClickedListener.onTicketClicked(ticketListModel);
            notifyDataSetChanged();
        }
    }

    public interface OnTicketClickedListener{
        void onTicketClicked(TicketListModel ticketListModel);
    }

    public OnTicketClickedListener getOnTicketClickedListener() {
        return onTicketClickedListener;
    }

    public void setOnTicketClickedListener(OnTicketClickedListener onTicketClickedListener) {
        this.onTicketClickedListener = onTicketClickedListener;
    }
}
