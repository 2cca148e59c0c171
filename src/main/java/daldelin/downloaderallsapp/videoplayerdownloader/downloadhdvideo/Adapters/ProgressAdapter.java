/*
 * Shows active downloads with title, a byte count of the form "done / total", a percent bar and a
 * thumbnail loaded from the download URL. Cancel and pause/resume taps go to a
 * ProgressClickInterface with the item and its id. The play/pause icon is chosen by asking
 * FileDownloader for the id's current status, both on bind and on tap. setData swaps in a new list
 * and redraws every row.
 */
package daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Adapters;

import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Interfaces.ProgressClickInterface;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Models.UserPrefModels.ProgressFragmentModel;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.R;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.makeramen.roundedimageview.RoundedImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Objects;

public class ProgressAdapter extends RecyclerView.Adapter<ProgressAdapter.ViewHolder> {

    ArrayList<ProgressFragmentModel> model ;
    ProgressClickInterface progressClickInterface ;
    Context context ;

    /**
     * Static initializers run top to bottom, so each unit is built from the one above it: MB is
     * 1048576, GB is 1073741824 and TB is 1099511627776.
     */
    private static double SPACE_KB = 1024;
    private static double SPACE_MB = 1024 * SPACE_KB;
    private static double SPACE_GB = 1024 * SPACE_MB;
    private static double SPACE_TB = 1024 * SPACE_GB;

    public ProgressAdapter(ArrayList<ProgressFragmentModel> model, ProgressClickInterface progressClickInterface, Context context) {
        this.model = model;
        this.progressClickInterface = progressClickInterface;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_progress_items,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int i) {

        viewHolder.textView.setText(model.get(i).getTitle());


        // The percent is progress times 100, divided by size, in float. For example, 512 of 2048
        // bytes gives 25.0. A size of zero gives Infinity, or NaN when progress is also zero,
        // because float division does not throw.
        float percent = (float) model.get(i).getProgress();
        percent *= 100;
        percent = percent / model.get(i).getSize() ;

        // Both sides go through bytes2String. For example, 1536 of 1234567 bytes reads "1.5 KB /
        // 1.18 MB".
        viewHolder.textViewSize.setText( bytes2String(model.get(i).getProgress())+" / "+bytes2String(model.get(i).getSize()));

        viewHolder.circleProgressBar.setProgress(percent);
        // A recycled row may come from another download, so the icon follows this one's status.
        viewHolder.imageViewPause.setImageDrawable(ContextCompat.getDrawable(context, FileDownloader.getImpl().getStatus(model.get(i).getId(), null) == FileDownloadStatus.paused ? R.drawable.play_download : R.drawable.pause_download));

        // With ALL, Glide keeps both the source data and the decoded result in its disk cache.
        RequestOptions requestOptions = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL);

        // asBitmap loads the URL as a single still bitmap into the rounded thumbnail.
        Glide.with(context).setDefaultRequestOptions(requestOptions).asBitmap().load(model.get(i).getUrl()).into(viewHolder.roundedImageView);

        viewHolder.imageViewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id passed here is the item's own download id, the same one used for the
                // status lookups.
                progressClickInterface.clickCancel(model.get(i),model.get(i).getId());
            }
        });

        viewHolder.imageViewPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try
                {
                    // getStatus returns a primitive byte, and both sides are boxed to Byte before
                    // Objects.equals compares them. Only the progress status counts as running: it
                    // shows the play icon and calls clickPause. Any other status shows the pause
                    // icon and calls clickResume. The icon is swapped before the callback runs.
                    if(Objects.equals(Byte.valueOf(FileDownloader.getImpl().getStatus(model.get(i).getId(), null)), FileDownloadStatus.progress))
                    {
                        viewHolder.imageViewPause.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.play_download));
                        progressClickInterface.clickPause(model.get(i),model.get(i).getId());
                    }
                    else
                    {
                        viewHolder.imageViewPause.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.pause_download));
                        progressClickInterface.clickResume(model.get(i),model.get(i).getId());
                    }
                }
                catch (IndexOutOfBoundsException ignored){ignored.printStackTrace();}
            }
        });

    }

    /**
     * Picks the largest unit the size reaches and prints at most two decimals. For example, 500
     * gives "500 Byte(s)", 1536 gives "1.5 KB" and 1234567 gives "1.18 MB". DecimalFormat follows
     * the default locale, so separators can differ between devices.
     */
    public static String bytes2String(long sizeInBytes) {
        DecimalFormat formatter = new DecimalFormat();
        formatter.setMaximumFractionDigits(2);
        double size = sizeInBytes;
        try {
            // Negative counts are also below SPACE_KB, so they come out in Byte(s).
            if (size < SPACE_KB) {
                return formatter.format(sizeInBytes) + " Byte(s)";
            } else if (size < SPACE_MB) {
                return formatter.format(size / SPACE_KB) + " KB";
            } else if (size < SPACE_GB) {
                return formatter.format(size / SPACE_MB) + " MB";
            } else if (size < SPACE_TB) {
                return formatter.format(size / SPACE_GB) + " GB";
            } else {
                return formatter.format(size / SPACE_TB) + " TB";
            }
        } catch (Exception e){
            // If formatting throws, the raw count is returned with the Byte(s) suffix.
            return sizeInBytes + " Byte(s)";
        }
    }

    @Override
    public int getItemCount() {
        return model.size();
    }

    /**
     * The new list replaces the old reference. notifyDataSetChanged then rebinds every visible
     * row, which also refreshes the status icons.
     */
    public void setData(ArrayList<ProgressFragmentModel> model)
    {
        this.model = model ;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView textView ;
        TextView textViewSize ;
        RoundedImageView roundedImageView;
        ImageView imageViewCancel ;
        ImageView imageViewPause ;
        RoundCornerProgressBar circleProgressBar ;

        /**
         * All six views are looked up once per holder. The progress bar field holds a
         * RoundCornerProgressBar despite its name.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textViewProgressTitle);
            textViewSize = itemView.findViewById(R.id.textViewProgressSize);
            roundedImageView = itemView.findViewById(R.id.roundedImageViewProgress);
            imageViewCancel = itemView.findViewById(R.id.imageViewCancelDownload);
            imageViewPause = itemView.findViewById(R.id.imageViewPauseDownload);
            circleProgressBar = itemView.findViewById(R.id.progressBarMainProgress);
        }
    }
}
