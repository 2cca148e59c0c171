/*
 * Shows a list of finished downloads in a RecyclerView. Each row holds the item's title and a
 * thumbnail that Glide loads from the saved file path. Tapping a row passes that item and its
 * position to the click interface. The list is kept by reference, so the caller must notify the
 * adapter after changing it.
 */
package daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Adapters;

import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Interfaces.OtherVideosClickInterface;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Models.UserPrefModels.FinishedModel;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.R;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * Lists the finished videos in the player's strip, each with a thumbnail and its title. Tapping an
 * item calls click, which plays it.
 */
public class OtherVideosAdapter extends RecyclerView.Adapter<OtherVideosAdapter.ViewHolder> {

    List<FinishedModel> model ;
    OtherVideosClickInterface otherVideosClickInterface ;
    Context context ;

    public OtherVideosAdapter(List<FinishedModel> model, OtherVideosClickInterface otherVideosClickInterface, Context context) {
        this.model = model;
        this.otherVideosClickInterface = otherVideosClickInterface;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself, while the parent
        // still supplies the layout params.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_other_videos,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.textView.setText(model.get(position).getTitle());
        // The saved path of the downloaded file is Glide's image source, not a separate thumbnail
        // address.
        Glide.with(context).load(model.get(position).getSavepath()).into(holder.roundedImageView);

        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the item and the position this row was last bound at.
                otherVideosClickInterface.click(model.get(position),position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the list size, so an empty list shows no rows.
        return model.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView textView ;
        RoundedImageView roundedImageView;
        RelativeLayout relativeLayout;

        /**
         * The three views are looked up once per inflated row, and each later bind reuses them.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textViewOtherVideosTitle);
            roundedImageView = itemView.findViewById(R.id.roundedImageViewOtherVideos);
            relativeLayout = itemView.findViewById(R.id.relativeLayoutOtherVideos);
        }
    }
}
