/*
 * Fills a drawer list with one row per tab, each showing the tab's title. A tap on the row goes to
 * clickTab and a tap on the delete icon goes to deleteTab; both pass the tab and its position to
 * the DrawerTabInterface. The list is held by reference and read again on each bind.
 */
package daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Adapters;

import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Interfaces.DrawerTabInterface;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Models.UserPrefModels.TabModel;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.R;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

public class DrawerTabsAdapter extends RecyclerView.Adapter<DrawerTabsAdapter.ViewHolder> {

    List<TabModel> model ;
    DrawerTabInterface drawerTabInterface ;
    Context context ;

    public DrawerTabsAdapter(List<TabModel> model, DrawerTabInterface drawerTabInterface, Context context) {
        this.model = model;
        this.drawerTabInterface = drawerTabInterface;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_drawer_tabs,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.textView.setText(model.get(position).getTitle());

        // Both listeners are replaced on every bind, so each click reports the tab at the position
        // this row was last bound to.
        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerTabInterface.clickTab(model.get(position),position);
            }
        });

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon's listener calls deleteTab only. Removing the tab from the list and
                // notifying the adapter is left to the receiver.
                drawerTabInterface.deleteTab(model.get(position),position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return model.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView textView ;
        ImageView imageView ;
        RelativeLayout relativeLayout;

        /**
         * View lookups run once per holder, and later binds reuse these references.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textViewTabFromDrawerName);
            imageView = itemView.findViewById(R.id.imageViewDeleteTabFromDrawer);
            relativeLayout = itemView.findViewById(R.id.relativeLayoutTabsInDrawer);
        }
    }
}
