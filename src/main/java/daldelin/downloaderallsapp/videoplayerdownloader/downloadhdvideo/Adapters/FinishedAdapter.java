/*
 * Lists finished downloads, each with its title, its size and a thumbnail that Glide loads from
 * the item's saved path. A tap on the row calls clickGlobal. The menu icon opens a popup whose
 * five entries each call their own callback with the item and its position. Title alignment is set
 * from the context's layout direction on every bind.
 */
package daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Adapters;

import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Interfaces.FinishedClickInterface;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Models.UserPrefModels.FinishedModel;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.R;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class FinishedAdapter extends RecyclerView.Adapter<FinishedAdapter.ViewHolder> {

    List<FinishedModel> model ;
    FinishedClickInterface finishedClickInterface ;
    Context context ;

    /**
     * The list, the callback target and the context are stored as given. The context is used for
     * Glide, for the RTL check and for the popup menus.
     */
    public FinishedAdapter(List<FinishedModel> model, FinishedClickInterface finishedClickInterface, Context context) {
        this.model = model;
        this.finishedClickInterface = finishedClickInterface;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_finished,parent,false));
    }

    /**
     * Reads the layout direction from the adapter's context configuration rather than from the row
     * view, so every row gets the same answer under one configuration.
     */
    private boolean isRtl() {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int i) {
        viewHolder.textView.setText(model.get(i).getTitle());
        viewHolder.textViewSize.setText(model.get(i).getSize());
        // Glide drops any earlier request on this ImageView when a new one starts, so a recycled
        // row shows this item's file rather than the previous one.
        Glide.with(context).load(model.get(i).getSavepath()).into(viewHolder.roundedImageView);


        // Gravity is set in both branches, so the alignment never comes from a row's earlier bind.
        // It is END when the layout runs right to left and START otherwise.
        if(isRtl())
        {
            viewHolder.textView.setGravity(Gravity.END);

        }
        else
        {
            viewHolder.textView.setGravity(Gravity.START);

        }


        viewHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured at bind time.
                finishedClickInterface.clickGlobal(model.get(i),i);
            }
        });

        viewHolder.imageViewMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new PopupMenu is built and inflated on each tap, anchored to this row's menu
                // icon.
                PopupMenu popupMenu = new PopupMenu(context,viewHolder.imageViewMenu);
                popupMenu.getMenuInflater().inflate(R.menu.menu_popup_finished,popupMenu.getMenu());

                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {

                        // Each menu id maps to exactly one callback. An id not listed here calls
                        // nothing.
                        switch (item.getItemId()) {

                            case R.id.action_download_location:
                                finishedClickInterface.clickDownloadLocation(model.get(i),i);
                                break;

                            case R.id.action_delete:
                                finishedClickInterface.clickDelete(model.get(i),i);
                                break ;

                            case R.id.action_go_to_website:
                                finishedClickInterface.clickGoToWebsite(model.get(i),i);
                                break ;

                            case R.id.action_rename:
                                finishedClickInterface.clickRename(model.get(i),i);
                                break ;

                            case R.id.action_share:
                                finishedClickInterface.clickShare(model.get(i),i);
                                break ;


                        }
                        // True is returned for every item, so the click counts as handled even
                        // when no case matched.
                        return true;
                    }
                });
                popupMenu.show();
            }
        });

    }

    @Override
    public int getItemCount() {
        return model.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView textView ;
        TextView textViewSize ;
        RoundedImageView roundedImageView;
        ImageView imageViewMenu;
        RelativeLayout relativeLayout;

        /**
         * All five views are looked up once per holder and reused across binds.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textViewFinishedTitle);
            textViewSize = itemView.findViewById(R.id.textViewFinishedSize);
            roundedImageView = itemView.findViewById(R.id.roundedImageViewFinished);
            imageViewMenu = itemView.findViewById(R.id.imageViewFinishedMenu);
            relativeLayout = itemView.findViewById(R.id.relativeLayoutGlobalFinishedItem);
        }
    }
}
