/*
 * Lists history or bookmark entries, each with a title and a URL. The type string given at
 * construction decides which popup menu a row's menu icon opens. A row tap goes to
 * clickHistoryBookmark. Menu choices go to clickHistoryBookmarkMenu with an int action code, so
 * the receiver tells actions apart by that code rather than by menu id.
 */
package daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Adapters;

import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Interfaces.HistoryBookmarkInterface;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Models.UserPrefModels.HistoryBookmarkModel;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.R;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

public class HistoryBookmarkAdapter extends RecyclerView.Adapter<HistoryBookmarkAdapter.ViewHolder> {

    List<HistoryBookmarkModel> model ;
    HistoryBookmarkInterface historyBookmarkInterface ;
    Context context ;
    /**
     * Only the exact value "history" selects the history menu. Any other non-null value selects
     * the bookmark menu. A null type throws NullPointerException when the menu icon is tapped,
     * because equals is called on it.
     */
    String type ;

    public HistoryBookmarkAdapter(List<HistoryBookmarkModel> model, HistoryBookmarkInterface historyBookmarkInterface, Context context, String type) {
        this.model = model;
        this.historyBookmarkInterface = historyBookmarkInterface;
        this.context = context;
        this.type = type ;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_history_bookmark,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int i) {

        //setting data to views
        viewHolder.textView.setText(model.get(i).getTitle());
        // Both text views are set on every bind, so recycled rows never keep old text.
        viewHolder.textViewUrl.setText(model.get(i).getUrl());

        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is created on each tap and anchored to this row's menu icon.
                PopupMenu popupMenu = new PopupMenu(context,viewHolder.imageView);

                if(type.equals("history"))
                {
                    popupMenu.getMenuInflater().inflate(R.menu.menu_popup_history,popupMenu.getMenu());
                }
                else
                {
                    popupMenu.getMenuInflater().inflate(R.menu.menu_popup_bookmark,popupMenu.getMenu());
                }

                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {


                        // The action codes are: open in new tab 0, delete 1, add bookmark 2,
                        // delete bookmark 3. The cases appear in a different order, so the
                        // receiver must match the numbers, not the case order. One switch serves
                        // both menus, and an id that the inflated menu lacks never reaches its
                        // case.
                        switch (item.getItemId()) {

                            case R.id.action_open_in_new_tab:
                                historyBookmarkInterface.clickHistoryBookmarkMenu(model.get(i),i,0);
                                break;

                            case R.id.action_add_bookmark:
                                historyBookmarkInterface.clickHistoryBookmarkMenu(model.get(i),i,2);
                                break ;

                            case R.id.action_delete:
                                historyBookmarkInterface.clickHistoryBookmarkMenu(model.get(i),i,1);
                                break ;

                            case R.id.action_delete_bookmark:
                                historyBookmarkInterface.clickHistoryBookmarkMenu(model.get(i),i,3);
                                break ;


                        }
                        // True is returned for any item, including ids with no case, so the popup
                        // treats the click as handled.
                        return true;
                    }
                });
                popupMenu.show();

            }
        });

        viewHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item and the position come from the last bind of this row.
                historyBookmarkInterface.clickHistoryBookmark(model.get(i),i);
            }
        });

    }

    @Override
    public int getItemCount() {
        return model.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView textView ;
        TextView textViewUrl ;
        ImageView imageView ;
        RelativeLayout relativeLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textViewHistoryBookmarkTitle);
            textViewUrl = itemView.findViewById(R.id.textViewHistoryBookmarkUrl);
            imageView = itemView.findViewById(R.id.imageViewHistoryBookmarkMenuIcon);
            relativeLayout = itemView.findViewById(R.id.relativeLayoutAdapterHistoryBookmark);
        }
    }
}
