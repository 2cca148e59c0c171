/*
 * Shows a list of download link choices as cards. Each card has a check-or-circle icon, a size
 * label and a quality label, and card taps go back through a click interface. The adapter keeps
 * the caller's list and reads it on every bind, so a changed checked flag only shows once the row
 * is bound again.
 */
package daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Adapters;

import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Interfaces.DownloadLinkListClickInterface;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Models.UserPrefModels.DownloadLinkListModel;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.R;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class DownloadLinkListAdapter extends RecyclerView.Adapter<DownloadLinkListAdapter.ViewHolder> {

    /**
     * The constructor stores the caller's list reference, so getItemCount and every bind read that
     * same list.
     */
    ArrayList<DownloadLinkListModel> model ;
    DownloadLinkListClickInterface downloadLinkListClickInterface;
    Context context ;

    public DownloadLinkListAdapter(ArrayList<DownloadLinkListModel> model, DownloadLinkListClickInterface downloadLinkListClickInterface, Context context) {
        this.model = model;
        this.downloadLinkListClickInterface = downloadLinkListClickInterface;
        this.context = context ;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds each row to its parent itself. The
        // parent is passed only so the layout's size and margin params resolve against it.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_bottom_sheet_download_list,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int i) {

        //Check if checked is true or false for the check icon

        if(model.get(i).isChecked())
        {
            // Both branches set a drawable, so a recycled card never keeps the icon of the item it
            // showed before.
            holder.imageViewCheck.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.checked_green_tick));
        }
        else
        {
            holder.imageViewCheck.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.gray_circle_bg));
        }
        //setting data to views
        holder.size.setText(model.get(i).getSize());

        // The quality text is cut before the last '?', so "720p?a=1?b=2" shows "720p?a=1". Text
        // with no '?' is shown whole.
        if(model.get(i).getQuality().contains("?"))
        {
            holder.type.setText(model.get(i).getQuality().substring(0,model.get(i).getQuality().lastIndexOf('?')));
        }
        else
        {
            holder.type.setText(model.get(i).getQuality());
        }


        //setting listeners
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // The listener is set again on every bind, so i is the position this card was
                    // last bound to. The callback gets that item, i, a true flag and the whole
                    // list. If i is past the list's end at tap time, the exception is caught and
                    // only its stack trace is printed.
                    downloadLinkListClickInterface.checked(model.get(i),i,true,model);
                }
                catch (IndexOutOfBoundsException ignored){ignored.printStackTrace();}


            }
        });

    }

    @Override
    public int getItemCount() {
        return model.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        ImageView imageViewCheck;
        TextView type;
        TextView size ;
        CardView cardView ;

        public ViewHolder(View itemView) {
            super(itemView);
            imageViewCheck = itemView.findViewById(R.id.imageViewBottomSheetListCheck);
            type = itemView.findViewById(R.id.textViewBottomSheetListType);
            size = itemView.findViewById(R.id.textViewBottomSheetListSize);
            cardView = itemView.findViewById(R.id.cardViewDownloadLinkList);
        }
    }
}
