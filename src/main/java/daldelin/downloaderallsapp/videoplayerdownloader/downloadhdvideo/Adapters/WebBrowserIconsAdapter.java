/*
 * Binds a list of BookmarksModel to rows inflated from adapter_web_browser_icons, one row per
 * element. Each bind sets the title text, hands the icon value to Glide for the rounded image and
 * installs a click listener. That listener forwards the item and its position to the interface
 * given at construction. The list is held by reference, so whoever changes it must notify the
 * adapter.
 */
package daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Adapters;

import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Interfaces.WebBrowserIconsClickInterface;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Models.GenericModels.BookmarksModel;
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
 * Lists the browser's icon strip: each bookmark's icon, loaded by Glide from its address, and its
 * title. Tapping an item calls click.
 */
public class WebBrowserIconsAdapter extends RecyclerView.Adapter<WebBrowserIconsAdapter.ViewHolder> {

    /**
     * Held by reference, not copied. Changes made by the owner appear only after a notify call on
     * this adapter.
     */
    List<BookmarksModel> model ;
    WebBrowserIconsClickInterface webBrowserIconsClickInterface ;
    Context context ;

    public WebBrowserIconsAdapter(List<BookmarksModel> model, WebBrowserIconsClickInterface webBrowserIconsClickInterface, Context context) {
        this.model = model;
        this.webBrowserIconsClickInterface = webBrowserIconsClickInterface;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_web_browser_icons,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.textView.setText(model.get(position).getTitle());
        // Glide.with(context) ties the image request to the lifecycle of that context. The getIcon
        // value is passed to Glide as it is.
        Glide.with(context).load(model.get(position).getIcon()).into(holder.roundedImageView);

        // Hands back the item at the position captured at bind time, together with that position.
        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webBrowserIconsClickInterface.click(model.get(position),position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Read on each layout pass, so the row count always follows the list's current size.
        return model.size();
    }

    /**
     * Looks up the row's views once per inflated row, so binding never calls findViewById again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView textView ;
        RoundedImageView roundedImageView;
        RelativeLayout relativeLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textViewWebBrowserIconTitle);
            roundedImageView = itemView.findViewById(R.id.roundedImageViewWebBrowserIcon);
            relativeLayout = itemView.findViewById(R.id.relativeLayoutWebBrowserIcon);
        }
    }
}
