/*
 * Shows a bottom sheet with one found video's title, thumbnail, duration and size, and lets the
 * user pick among its links and start a normal or fast download. newInstance packs the details
 * into arguments. onCreateView unpacks them, takes the checked link as current, fills the link
 * list and starts LoadVideoDetails, which reads a frame, the duration and the content length off
 * the main thread and writes them into the views. checked switches the link and reruns that task,
 * and the buttons hand the current fields to MainActivity and dismiss. The sheet needs newInstance
 * arguments, a MainActivity host and a BrowseFragment parent.
 */
package daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Fragments;

import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Adapters.DownloadLinkListAdapter;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Interfaces.BottomSheetOnDestroyListener;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Interfaces.DownloadLinkListClickInterface;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.MainActivity;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Models.UserPrefModels.DownloadLinkListModel;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.R;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.makeramen.roundedimageview.RoundedImageView;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implementation of {@link DownloadLinkListClickInterface}.
 */
public class VideoDownloadBottomSheetFragment extends BottomSheetDialogFragment implements DownloadLinkListClickInterface {
    /**
     * The current link for both the details lookup and the download; onCreateView and checked
     * replace it with the selected row's URL.
     */
    public String videoUrl;

    /**
     * Starts as the size argument and is overwritten by LoadVideoDetails on a background thread
     * when the server reports a length; the buttons send whatever value it holds when tapped.
     */
    public String sendSize;
    /**
     * Copied from the arguments; sendThumbnail is replaced by the chosen link's URL whenever a row
     * is selected.
     */
    private String sendTitle, sendThumbnail, sendWebsite, sendLength;
    @BindView(R.id.textViewBottomSheetVideoTitle)
    TextView textViewVideoTitle;
    @BindView(R.id.textViewBottomSheetVideoSize)
    TextView textViewVideoSize;
    @BindView(R.id.textViewBottomSheetVideoLength)
    TextView textViewVideoLength;
    @BindView(R.id.roundedImageViewBottomSheetVideoThumbnail)
    RoundedImageView roundedImageViewVideoThumbnail;
    @BindView(R.id.textViewBottomSheetSelectVideo)
    TextView textViewSelectVideo;
    @BindView(R.id.recyclerViewSelectVideoBottomSheet)
    RecyclerView recyclerView;
    @BindView(R.id.relativeLayoutBottomSheetBottom)
    RelativeLayout relativeLayoutBottom;
    @BindView(R.id.buttonBottomSheetFastDownload)
    Button buttonFastDownload;
    @BindView(R.id.buttonBottomSheetDownload)
    Button buttonDownload;

    DownloadLinkListAdapter adapter;
    BottomSheetOnDestroyListener listener;

    Unbinder unbinder;
    /**
     * The list from the arguments, shared with the adapter; its checked flags decide which link
     * the sheet starts with.
     */
    ArrayList<DownloadLinkListModel> downloadLinkListModel;

    /**
     * Instantiates a new Video download bottom sheet fragment.
     */
    public VideoDownloadBottomSheetFragment() {

    }

    /**
     * The arguments go in a Bundle so they survive the fragment being recreated; the link list is
     * stored as Serializable, so its elements must be serializable when the Bundle is saved.
     */
    public static VideoDownloadBottomSheetFragment newInstance(String title, String size, String url, String thumbnail, String website, String length, ArrayList<DownloadLinkListModel> model) {
        Bundle args = new Bundle();
        VideoDownloadBottomSheetFragment fragment = new VideoDownloadBottomSheetFragment();
        args.putString("title", title);
        args.putString("size", size);
        args.putString("url", url);
        args.putString("thumbnail", thumbnail);
        args.putString("website", website);
        args.putString("length", length);
        args.putSerializable("model", model);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Integer division drops remainders and hours wrap at 24. For example, 3725000 ms is 3725 s,
     * which gives 05 s, 02 min, 1 h and "01:02:05". 65000 ms gives "01:05", and 90000000 ms (25 h)
     * gives "01:00:00".
     */
    public static String convertMillieToHMmSs(long millie) {
        long seconds = (millie / 1000);
        long sec = seconds % 60;
        long min = (seconds / 60) % 60;
        long hrs = (seconds / (60 * 60)) % 24;

        if (hrs > 0) {
            return String.format("%02d:%02d:%02d", hrs, min, sec);
        } else {
            return String.format("%02d:%02d", min, sec);
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_video_download, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Null unless newInstance set it, and every read below depends on it.
        Bundle args = getArguments();

        String title = args.getString("title");
        String size = args.getString("size");
        String url = args.getString("url");
        String thumbnail = args.getString("thumbnail");
        String website = args.getString("website");
        String length = args.getString("length");
        downloadLinkListModel = (ArrayList<DownloadLinkListModel>) args.getSerializable("model");


        textViewVideoTitle.setText(title);


        videoUrl = url;
        sendSize = size;
        sendTitle = title;
        sendThumbnail = thumbnail;
        sendWebsite = website;
        sendLength = length;


        // The sheet starts from the row it shows checked, also when the link is a Vimeo config.
        for (DownloadLinkListModel model : downloadLinkListModel) {
            // If several rows are checked the last one wins; if none is checked, the argument URL
            // stays.
            if (model.isChecked()) {
                videoUrl = model.getUrl();
                sendThumbnail = model.getUrl();
            }
        }

        adapter = new DownloadLinkListAdapter(downloadLinkListModel, this, getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);


        // With fewer than two links there is nothing to choose, so the list and its heading are
        // hidden; an empty list hides them too.
        if (downloadLinkListModel.size() < 2) {
            recyclerView.setVisibility(View.GONE);
            textViewSelectVideo.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            textViewSelectVideo.setVisibility(View.VISIBLE);
        }


        // Runs after the loop above because the task reads videoUrl.
        new LoadVideoDetails().execute();

        return view;
    }

    //Expands the bottom sheet



    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // A BottomSheetDialogFragment's dialog is a BottomSheetDialog, which is why this cast
        // holds.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

        // The sheet's container exists only once the dialog is shown; setting it to expanded then
        // opens the whole sheet instead of stopping at the peek height.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // If design_bottom_sheet is not found, BottomSheetBehavior.from fails with a
                // NullPointerException, which is only logged and leaves the sheet as it was.
                try {
                    BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;

                    FrameLayout bottomSheet = bottomSheetDialog.findViewById(android.support.design.R.id.design_bottom_sheet);

                    BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }


            }
        });

        return dialog;
    }


    /**
     * Loads one frame from a path or URL, using the headers overload with an empty map from Ice
     * Cream Sandwich on. getFrameAtTime may return null. Any failure is rethrown as a Throwable
     * whose message starts with the method name, and the retriever is released in finally either
     * way.
     */
    public static Bitmap retriveVideoFrameFromVideo(String videoPath) throws Throwable {
        try {
            Bitmap bitmap = null;

                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        mediaMetadataRetriever.setDataSource(videoPath, new HashMap<String, String>());
                    } else {
                        mediaMetadataRetriever.setDataSource(videoPath);
                    }

                    bitmap = mediaMetadataRetriever.getFrameAtTime();
                    return bitmap;

                } catch (Exception e) {
                    e.printStackTrace();
                    throw new Throwable("Exception in retriveVideoFrameFromVideo(String videoPath)" + e.getMessage());
                } finally {
                    mediaMetadataRetriever.release();

                }

        } catch (Exception e) {
            throw new Throwable("Exception in retriveVideoFrameFromVideo(String videoPath)" + e.getMessage());
        }



    }

    /**
     * Each run needs a new instance, because an AsyncTask executes only once. lengthNew and bitmap
     * are written in doInBackground and read in onPostExecute on the main thread.
     */
    class LoadVideoDetails extends AsyncTask<Void, Void, Void> {
        String lengthNew = "";
        Bitmap bitmap = null;

        @Override
        public Void doInBackground(Void... voids) {
            {





                    MediaMetadataRetriever mediaMetadataRetriever = null;
                    try {
                    mediaMetadataRetriever = new MediaMetadataRetriever();
                    // For a network URL this reads metadata over the connection. A failure throws
                    // a RuntimeException, caught below with bitmap still null and lengthNew still
                    // empty.
                    mediaMetadataRetriever.setDataSource(videoUrl, new HashMap<String, String>());
                    bitmap = mediaMetadataRetriever.getFrameAtTime();
                    // Duration in milliseconds as text, or null when it is unknown.
                    lengthNew = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    URL url = new URL(videoUrl);
                    URLConnection connection = url.openConnection();
                    connection.connect();
                    // getContentLength is an int and is -1 when unknown or above
                    // Integer.MAX_VALUE. Integer division: 1572864 bytes gives 1536 KB and 1 MB,
                    // and 512000 bytes gives 500 KB and 0 MB.
                    long fileSizeInKb = connection.getContentLength() / 1024;
                    long fileSizeInMb = fileSizeInKb / 1024;

                    // A length of -1 means the server did not say; the size is then left as it was.
                    if (connection.getContentLength() >= 0) {
                        sendSize = fileSizeInMb + " MB";
                        // Files under 1 MB are shown in KB, for example "500 KB" for 512000 bytes;
                        // 1023 bytes becomes "0 KB".
                        if (sendSize.equals("0 MB")){
                            sendSize = fileSizeInKb + " KB";

                        }
                    }
                    if (connection instanceof HttpURLConnection) {
                        ((HttpURLConnection) connection).disconnect();
                    }

                } catch (IOException e) {
                    // An IOException here only leaves sendSize as it was; a frame and duration
                    // read before the connection are kept.
                    e.printStackTrace();
                } catch (RuntimeException e) {
                    // the retriever is released in finally
                } finally {
                    // release() declares IOException since API 29.
                    try {
                        mediaMetadataRetriever.release();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }


            }
            return null;
        }

        @Override
        public void onPostExecute(Void v) {
            super.onPostExecute(v);
            try {
                // The view fields are null once onDestroyView has unbound them, so a task that
                // finishes after dismissal writes nothing.
                if (bitmap != null) {
                    if (roundedImageViewVideoThumbnail != null) {
                        roundedImageViewVideoThumbnail.setImageBitmap(bitmap);
                    }
                }
                    if (textViewVideoLength != null) {
                        // An empty or null duration makes Long.valueOf throw; the catch below then
                        // also skips the size update that follows.
                        textViewVideoLength.setText(convertMillieToHMmSs(Long.valueOf(lengthNew)));

                    }

                    if (textViewVideoSize != null) {
                        textViewVideoSize.setText(sendSize);

                    }

            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the views that onPostExecute checks; the cast below needs a
        // BrowseFragment parent.
        unbinder.unbind();
        ((BrowseFragment) getParentFragment()).isBottomSheetDismissed();
    }

    /**
     * Both buttons send the fields as they stand at tap time, including a size LoadVideoDetails
     * may not have updated yet, and then close the sheet.
     */
    @OnClick({R.id.buttonBottomSheetDownload, R.id.buttonBottomSheetFastDownload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.buttonBottomSheetDownload:
                ((MainActivity) getContext()).startFileDownloaderDownload(videoUrl, sendSize, sendTitle, sendThumbnail, sendWebsite);
                dismiss();
                break;
            case R.id.buttonBottomSheetFastDownload:

                ((MainActivity) getContext()).startFastDownload(videoUrl, sendSize, sendTitle, sendThumbnail, sendWebsite);
                dismiss();
                break;
        }
    }


    /**
     * Uses the selected link for the download and its details, and marks only that entry as
     * checked.
     */
    @Override
    public void checked(DownloadLinkListModel nDownloadLinkListModel, int position, boolean isChecked, ArrayList<DownloadLinkListModel> downloadLinkListModels) {
        // position is an index into downloadLinkListModels; the new link's details load in a new
        // task while the checked flags are updated below.
        videoUrl = nDownloadLinkListModel.getUrl();
        sendThumbnail = nDownloadLinkListModel.getUrl();
        new LoadVideoDetails().execute();

        for (int i = 0; i < downloadLinkListModels.size(); i++) {
            if (position == i) {
                downloadLinkListModels.get(i).setChecked(true);
            } else {
                downloadLinkListModels.get(i).setChecked(false);

            }
        }

        // A full refresh, since both the newly checked row and the previously checked row change.
        adapter.notifyDataSetChanged();

    }
}
