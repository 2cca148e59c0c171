/*
 * Runs the app's main screen: the bottom bar swaps browse, progress and finished fragments, and
 * the activity starts, pauses, resumes and cancels FileDownloader downloads and shows interstitial
 * and rewarded ads. A download request enters through startFastDownload, which loads a rewarded
 * ad; its reward or load-failure callback calls startFileDownloaderDownload, and the shared
 * listener then adds the task to downloadingListModel, updates it and, on completion, passes the
 * entry's fields to SaveFile for the finished-downloads database. The saved* fields carry the
 * latest request's metadata to the started callback and the progress tick, so they describe the
 * most recent request. User settings are read from the "settingsXml" preferences and ad choices
 * from "adXml".
 */
package daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo;

import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Activities.SettingsActivity;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Activities.TutorialActivity;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Base.BaseApplication;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Databases.DatabaseClient.DatabaseClient;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Fragments.BrowseFragment;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Fragments.FinishedFragment;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Fragments.ProgressFragment;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Models.UserPrefModels.FinishedModel;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Models.UserPrefModels.ProgressFragmentModel;

import android.Manifest;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.willy.ratingbar.BaseRatingBar;
import com.willy.ratingbar.ScaleRatingBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Hosts the three tab fragments and runs FileDownloader downloads. It reports to the fragments by
 * local broadcasts, seen only inside the app, on action "intent.filter.data", with a "type" of
 * PROGRESS, COMPLETED, ERRORED or CANCELED. A local broadcast is not copied on its way, so each
 * carries a copy of the list.
 */
public class MainActivity extends AppCompatActivity implements BottomNavigationView.OnNavigationItemSelectedListener, RewardedVideoAdListener {

    @BindView(R.id.frameLayoutMain)
    FrameLayout frameLayout;
    /**
     * Loaded by loadRewardedVideoAd; this activity is its listener, so a reward or a failed load
     * leads on to the actual download.
     */
    private RewardedVideoAd mRewardedVideoAd;
    @BindView(R.id.bottomNavigationMain)
    BottomNavigationView bottomNavigationView;
    /**
     * One listener shared by every task this activity starts or resumes, so each callback finds
     * its entry in downloadingListModel by task id.
     */
    FileDownloadListener fileDownloadListener;
    /**
     * Byte counts from the latest progress callback of any task, read by the one-second tick for
     * its top-level "progress" and "size" extras; created in onCreate before any download can
     * report.
     */
    public com.downloader.Progress sendProgress;
    /**
     * Badge on the second bottom-bar item, replaced by each addBadgeView and only hidden by
     * removeBadgeView.
     */
    private View notificationBadge;
    /**
     * Badge on the third bottom-bar item, attached by addBadgeFinish and detached by
     * removeBadgeViewFinish.
     */
    private View notificationBadgeFinish;
    BottomNavigationItemView itemFinishView;
    /**
     * The three ad settings are strings from the "adXml" preferences; adActive must equal "true"
     * and adMobOrder "facebook" to choose those branches.
     */
    String adActive = "";
    String adMobOrder = "";
    String adTimer = "";
    /**
     * When false, onBackPressed does nothing; each bottom-bar selection sets it back to true.
     */
    boolean canGoBack = true;
    public com.google.android.gms.ads.InterstitialAd googleInterstitialAd;
    InterstitialAd facebookInterstitialAd;
    int downloadId = 0;
    private ArrayList<Integer> downloadIdList = new ArrayList<>();
    /**
     * Fields of the entry that just completed, copied in completed() and read by SaveFile when it
     * is constructed.
     */
    public String downloadedPath = "";
    private String downloadedSize = "";
    public String downloadedThumb = "";
    public String downloadedTitle = "";
    private String downloadedWebsite = "";
    public int downloadingId = 0;
    /**
     * Entries for downloads that have started and not yet completed, errored or been canceled;
     * copies of it are what the fragments receive.
     */
    public ArrayList<ProgressFragmentModel> downloadingListModel = new ArrayList<>();
    /**
     * Target file of the latest request, built in startFileDownloaderDownload and stored in the
     * new entry by started().
     */
    String folderPath = "";
    /**
     * Created while the activity is constructed on the main thread, so the progress tick runs
     * there, alongside the FileDownloader callbacks that change the list.
     */
    final Handler handler = new Handler();
    /**
     * True while an interstitial may be shown; startAdTimer clears it and a timer sets it back
     * after adTimer seconds.
     */
    public boolean isAdTimer = true;
    private String savedPath = "";
    public String savedSize = "";
    public String savedThumb = "";
    public String savedTitle = "";
    /**
     * Metadata of the most recent request, set in loadRewardedVideoAd and
     * startFileDownloaderDownload and read later by started() and the progress tick.
     */
    public String savedWebsite = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must follow setContentView, because the @BindView fields are looked up in the
        // layout just set.
        ButterKnife.bind(this);

        // permitAll lifts StrictMode thread checks, so disk and network calls on the main thread,
        // such as the query in isDownloading, are not flagged.
        StrictMode.ThreadPolicy threadPolicy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(threadPolicy);

        facebookInterstitialAd = new InterstitialAd(this, BaseApplication.FACEBOOK_AD_ID);

        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);

        // isAdActive defaults to "true", so ads run until the stored value says otherwise.
        SharedPreferences adPrefs = getSharedPreferences("adXml", Context.MODE_PRIVATE);

        adMobOrder = adPrefs.getString("adType", "");
        adActive = adPrefs.getString("isAdActive", "true");
        adTimer = adPrefs.getString("adTimer", "");

        fileDownloadListener = new FileDownloadListener() {
            @Override
            public void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                Log.i("","");
            }

            @Override
            public void started(BaseDownloadTask task) {
                // Hides the previous in-progress badge before adding a new one, so only the latest
                // is visible.
                removeBadgeView();
                addBadgeView();
                // A resumed task keeps the entry it already has, with its own title and path.
                for (ProgressFragmentModel model : downloadingListModel) {
                    if (model.getId() == task.getId()) {
                        return;
                    }
                }
                // The new entry takes the saved* fields and folderPath of the latest request,
                // since the task itself carries only its id, address and file name.
                ProgressFragmentModel progressFragmentModel = new ProgressFragmentModel();
                progressFragmentModel.setTitle(savedTitle);
                progressFragmentModel.setUrl(savedThumb);
                progressFragmentModel.setId(task.getId());
                progressFragmentModel.setProgress(0);
                progressFragmentModel.setPath(folderPath);
                progressFragmentModel.setFileName(task.getFilename());
                progressFragmentModel.setDownloadUrl(task.getUrl());
                progressFragmentModel.setSizeText(savedSize);
                progressFragmentModel.setWebsite(savedWebsite);
                progressFragmentModel.setSize((int)task.getLargeFileTotalBytes());
                downloadingListModel.add(progressFragmentModel);

                sendBroadcastProgress();
            }

            @Override
            public void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                Log.i("","");
            }

            @Override
            public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // Only the matching entry is updated; the loop stops at the first id match.
                for (int i = 0; i < downloadingListModel.size(); i++) {
                    if (downloadingListModel.get(i).getId() == task.getId()){
                        sendProgress.totalBytes = totalBytes;
                        sendProgress.currentBytes = soFarBytes;
                        // The entry's progress and size are byte counts, so a receiver derives the
                        // percentage, for example 5000000 of 20000000 bytes is 25%.
                        downloadingListModel.get(i).setProgress((int)sendProgress.currentBytes);
                        downloadingListModel.get(i).setSize((int) sendProgress.totalBytes);
                        return;
                    }
                }
            }

            @Override
            public void blockComplete(BaseDownloadTask task) {
                Log.i("","");
            }

            @Override
            public void retry(BaseDownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {
                Log.i("","");
            }

            @Override
            public void completed(BaseDownloadTask task) {
                Log.i("download","downloaded");
                // Hides the in-progress badge; the finished badge is added once the record is
                // queued for saving.
                removeBadgeView();
                // Path, title, thumb, size and website are copied out before the entry is
                // removed, because SaveFile reads these fields, not the list.
                for (int i = 0; i < downloadingListModel.size(); i++) {
                    if (task.getId() == downloadingListModel.get(i).getId()) {
                        downloadedPath = downloadingListModel.get(i).getPath();
                        downloadedTitle = downloadingListModel.get(i).getTitle();
                        downloadedThumb = downloadingListModel.get(i).getUrl();
                        downloadedSize = downloadingListModel.get(i).getSizeText();
                        downloadedWebsite = downloadingListModel.get(i).getWebsite();
                        downloadingListModel.remove(i);
                        break;
                    }
                }
                sendCompletedBroadcast();
                // With no download left, the progress tick chain is stopped; otherwise it keeps
                // reporting the remaining entries.
                if (downloadingListModel.size() == 0){
                    handler.removeCallbacksAndMessages( null );
                }
                // SaveFile copies the downloaded* fields in its constructor, so it must be created
                // after the loop above has set them.
                new SaveFile().execute();
                removeBadgeViewFinish();
                addBadgeFinish();
            }

            @Override
            public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // The entry stays in the list while paused, so a resumed task with the same id
                // keeps it and started() adds no duplicate.
                removeBadgeView();
            }

            @Override
            public void error(BaseDownloadTask task, Throwable e) {
                // The ERRORED broadcast carries no list; the failed entry is removed from the list
                // after it is sent.
                removeBadgeView();
                sendErroredBroadcast();
                Toast.makeText(MainActivity.this, R.string.ALERT_GENERAL_ERROR, Toast.LENGTH_LONG).show();

                for (int i = 0; i < downloadingListModel.size(); i++) {
                    if (task.getId() == downloadingListModel.get(i).getId()){
                        downloadingListModel.remove(i);
                    }
                }
                if (downloadingListModel.size() == 0){
                    handler.removeCallbacksAndMessages( null );
                }
            }

            @Override
            public void warn(BaseDownloadTask task) {
                Log.i("","");
            }
        };

        // Fields are set by progress(); the tick reads them each second.
        sendProgress = new com.downloader.Progress(0,0);

        SharedPreferences prefs = getSharedPreferences("settingsXml", Context.MODE_PRIVATE);
        // The how-to dialog appears while the flag is unset; showHowTo writes the flag as soon as
        // it builds the dialog.
        if (prefs.getString("isHowToShown", "").equals("")) {
            showHowTo();
        }

        // Requests storage permissions at start only when write access is not yet granted; a
        // denial just shows a message.
        if (!checkWriteExternalPermission()){
            enableStoragePermissions();
        }

        bottomNavigationView.setOnNavigationItemSelectedListener(this);

        // Browse is the first screen; commitAllowingStateLoss lets the swap go through even after
        // state has been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.frameLayoutMain, new BrowseFragment()).commitAllowingStateLoss();
    }

    /**
     * Blocks further interstitials for adTimer seconds, then re-opens the gate from the timer's
     * thread.
     */
    private void startAdTimer(){
        isAdTimer = false;
        final Timer timer = new Timer();
        // Appending three zeros turns seconds into milliseconds, e.g. "30" becomes 30000; an unset
        // value gives "000", i.e. 0, and a non-numeric value throws NumberFormatException.
        int requiredTime = Integer.valueOf(adTimer + "000");
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                isAdTimer = true;
                timer.cancel();
            }
        }, requiredTime);
    }

    /**
     * Checks write access for the calling process or this app; read access is not checked here.
     */
    private boolean checkWriteExternalPermission() {
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        int result = checkCallingOrSelfPermission(permission);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for write and read storage together and reports with a toast whether both were granted.
     */
    public void enableStoragePermissions() {
        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                ).withListener(new MultiplePermissionsListener() {
            @Override public void onPermissionsChecked(MultiplePermissionsReport report) {
                if (report.areAllPermissionsGranted()) {
                    Toast.makeText(MainActivity.this, R.string.PERMISSIONS_ENABLED, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(MainActivity.this, R.string.STORAGE_PERMISSIONS_NEEDED, Toast.LENGTH_LONG).show();
                }
            }
            @Override public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                // Continues straight to the system dialog without showing an explanation first.
                token.continuePermissionRequest();
            }
        }).check();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Every bottom-bar choice re-enables back and may show an interstitial, before any screen
        // is swapped.
        setCanGoBack(true);
        checkIfAdActive();
        // The three fragment items mark themselves checked, since the method returns false;
        // settings opens an activity and leaves the highlighted item as it was.
        switch (item.getItemId()) {
            case R.id.action_finished:
                removeBadgeViewFinish();
                item.setChecked(true);
                getSupportFragmentManager().beginTransaction().replace(R.id.frameLayoutMain, new FinishedFragment()).commitAllowingStateLoss();
                break;
            case R.id.action_progress:
                item.setChecked(true);
                getSupportFragmentManager().beginTransaction().replace(R.id.frameLayoutMain, new ProgressFragment()).commitAllowingStateLoss();
                break;
            case R.id.action_browse:
                item.setChecked(true);
                getSupportFragmentManager().beginTransaction().replace(R.id.frameLayoutMain, new BrowseFragment()).commitAllowingStateLoss();
                break;
            case R.id.action_settings:
                Intent intent = new Intent(MainActivity.this, SettingsActivity.class);
                startActivity(intent);
                break;
        }
        return false;
    }

    /**
     * Sent after the finished entry has been removed, so the list holds only the downloads still
     * running.
     */
    public void sendCompletedBroadcast(){
        Bundle bundle = new Bundle();
        bundle.putString("type", "COMPLETED");
        bundle.putSerializable("model", new ArrayList<>(downloadingListModel));
        Intent sendData = new Intent("intent.filter.data");
        sendData.putExtras(bundle);
        LocalBroadcastManager.getInstance(this).sendBroadcast(sendData);
    }

    public void sendErroredBroadcast(){
        Bundle bundle = new Bundle();
        bundle.putString("type", "ERRORED");
        Intent sendData = new Intent("intent.filter.data");
        sendData.putExtras(bundle);
        LocalBroadcastManager.getInstance(this).sendBroadcast(sendData);
    }

    /**
     * Removes the first entry with this id, then broadcasts the remaining list; if nothing
     * matches, the unchanged list is sent.
     */
    public void sendCanceledBroadcast(int id){
        for (int i = 0; i < downloadingListModel.size(); i++) {
            if (id == downloadingListModel.get(i).getId()){
                downloadingListModel.remove(i);
                break;
            }
        }

        Bundle bundle = new Bundle();
        bundle.putString("type", "CANCELED");
        bundle.putSerializable("model", new ArrayList<>(downloadingListModel));
        Intent sendData = new Intent("intent.filter.data");
        sendData.putExtras(bundle);
        LocalBroadcastManager.getInstance(this).sendBroadcast(sendData);

        if (downloadingListModel.size() == 0){
            handler.removeCallbacksAndMessages( null );
        }
    }

    /**
     * Clears the list and stops the tick; the CANCELED broadcast then carries an empty list.
     */
    public void sendCancelAllBroadcast(){
        handler.removeCallbacksAndMessages( null );
        downloadingListModel.clear();

        Bundle bundle = new Bundle();
        bundle.putString("type", "CANCELED");
        bundle.putSerializable("model", new ArrayList<>(downloadingListModel));
        Intent sendData = new Intent("intent.filter.data");
        sendData.putExtras(bundle);
        LocalBroadcastManager.getInstance(this).sendBroadcast(sendData);
    }

    /**
     * A download starts only via the rewarded-ad callbacks: onRewarded or
     * onRewardedVideoAdFailedToLoad.
     */
    public void startFastDownload(String url, String size, String title, String thumb, String website){
        loadRewardedVideoAd(url, size, title, thumb, website);
    }

    /**
     * loadAd reports back later on the main thread, so the fields set below are in place before
     * either callback reads them.
     */
    private void loadRewardedVideoAd(String url, String size, String title, String thumb, String website) {
        mRewardedVideoAd.loadAd(BaseApplication.GOOGLE_REWARDED_AD_ID,
                new AdRequest.Builder().build());

        if(!savedThumb.equals(thumb)) {
            savedSize = size;
            savedTitle = title;
            savedThumb = thumb;
            savedWebsite = website;

            // savedThumb ends up holding the download address, which the ad callbacks pass to
            // startFileDownloaderDownload as both url and thumb.
            savedThumb = url;
        }
    }

    public void startFileDownloaderDownload(String url, String size, String title, String thumb, String website){
        SharedPreferences prefs = getSharedPreferences("settingsXml", Context.MODE_PRIVATE);
        // The rate dialog reappears on each request until the Rate button leads to
        // showRateUsSecond, which sets the flag; Close leaves it unset.
        if (prefs.getString("isRateUsShown", "").equals("")) {
            showRateUs();
        }
        savedPath = getSharedPreferences("settingsXml", Context.MODE_PRIVATE).getString("savePath","");
        savedSize = size;
        savedTitle = title;
        savedThumb = thumb;
        savedWebsite = website;

        // The file name is the text after the last slash, with any query cut at the last '?', e.g.
        // ".../clip.mp4?x=1" gives "clip.mp4".
        String fileName = url.substring(url.lastIndexOf('/') + 1);

        if (fileName.contains("?")) {
            fileName = fileName.substring(0, fileName.lastIndexOf('?'));
        }

        // A slash is inserted only when the save folder lacks one, e.g. "/sdcard/Videos" and
        // "clip.mp4" give "/sdcard/Videos/clip.mp4".
        if (!savedPath.endsWith("/")){
            folderPath = savedPath + "/" + fileName;
        }
        else {
            folderPath = savedPath + fileName;
        }

        File file = new File(folderPath);

        // Skips the request when the system DownloadManager reports the address as running, when
        // the target file already exists, or, below, when an entry in the list already has this
        // thumb address.
        if (!isDownloading(savedThumb) && !file.exists()){
            for (int j = 0; j < downloadingListModel.size(); j++) {
                if (downloadingListModel.get(j).getUrl().equals(savedThumb)){
                    return;
                }
            }

            // The task reports through the shared listener, which builds the list entry in
            // started().
            FileDownloader.getImpl().create(url)
                    .setPath(folderPath)
                    .setListener(fileDownloadListener)
                    .start();
        }

    }

    public void sendBroadcastProgress(){
        // One one-second chain that reposts itself: a new download replaces the running chain,
        // and the chain stops when no download remains or the activity is destroyed.
        handler.removeCallbacksAndMessages( null );
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                Bundle bundle = new Bundle();
                // The top-level extras describe the latest progress callback and latest request;
                // per-download values travel in the copied model list.
                bundle.putInt("progress",(int) sendProgress.currentBytes);
                bundle.putString("url", savedThumb);
                bundle.putString("title", savedTitle);
                bundle.putInt("size",(int) sendProgress.totalBytes);
                bundle.putString("type", "PROGRESS");
                bundle.putInt("id",downloadingId);
                bundle.putSerializable("model", new ArrayList<>(downloadingListModel));
                Intent sendData = new Intent("intent.filter.data");
                sendData.putExtras(bundle);
                LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(sendData);

                // Reposts itself every second until removeCallbacksAndMessages runs in completed,
                // error, cancel, a new progress chain or onDestroy.
                handler.postDelayed( this, 1000 );
            }
        }, 1000 );
    }

    /**
     * Asks the system DownloadManager, not FileDownloader, whether a running download has this
     * exact address, ignoring case.
     */
    private boolean isDownloading(String uri){
        boolean isDownloading = false;
        try {
            DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

            if (manager == null) {
                manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            }
            DownloadManager.Query query = new DownloadManager.Query();
            // Only running downloads are checked; pending, paused or finished ones do not match.
            query.setFilterByStatus(DownloadManager.STATUS_RUNNING);
            Cursor cursor = manager.query(query);
            while (cursor.moveToNext()) {
                String url = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI));
                if (url.equalsIgnoreCase(uri)) {
                    isDownloading = true;
                    break;
                }
            }
            cursor.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return isDownloading;
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // The ad is shown as soon as it loads; the download waits for the reward.
        mRewardedVideoAd.show();
    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {

    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // Starts the download with the fields saved when the ad was requested; closing the ad
        // before the reward starts nothing.
        startFileDownloaderDownload(savedThumb, savedSize, savedTitle, savedThumb, savedWebsite);
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        // A failed load still starts the download, so ad errors do not block it.
        startFileDownloaderDownload(savedThumb, savedSize, savedTitle, savedThumb, savedWebsite);
    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    /**
     * Marks browse as checked and swaps in a new BrowseFragment directly, without the ad or
     * back-flag steps of a bar selection.
     */
    public void showBrowser(){
        bottomNavigationView.getMenu().findItem(R.id.action_browse).setChecked(true);
        getSupportFragmentManager().beginTransaction().replace(R.id.frameLayoutMain, new BrowseFragment()).commitAllowingStateLoss();
    }

    /**
     * Selecting by id goes through onNavigationItemSelected as a tap would, including the ad
     * check.
     */
    public void setNavigationItem(int navigationItem){
        bottomNavigationView.setSelectedItemId(navigationItem);
    }

    /**
     * The menu view is the bar's first child and the badge goes on its second item; each call
     * inflates and attaches a new badge.
     */
    public void addBadgeView(){
        BottomNavigationMenuView bottomNavigationMenuView = (BottomNavigationMenuView) bottomNavigationView.getChildAt(0);
        BottomNavigationItemView itemView = (BottomNavigationItemView) bottomNavigationMenuView.getChildAt(1);

        notificationBadge = LayoutInflater.from(this).inflate(R.layout.view_notification_badge, bottomNavigationMenuView, false);

        itemView.addView(notificationBadge);
    }

    /**
     * Only hides the badge, so it stays attached to the item.
     */
    public void removeBadgeView(){
        if (notificationBadge != null){
            notificationBadge.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The finished badge goes on the third item; completed() detaches the previous one first, so
     * one is attached at a time.
     */
    public void addBadgeFinish(){
        BottomNavigationMenuView bottomNavigationMenuView = (BottomNavigationMenuView) bottomNavigationView.getChildAt(0);
        itemFinishView = (BottomNavigationItemView) bottomNavigationMenuView.getChildAt(2);

        notificationBadgeFinish = LayoutInflater.from(this).inflate(R.layout.view_notification_badge_finish, bottomNavigationMenuView, false);

        itemFinishView.addView(notificationBadgeFinish);
    }

    /**
     * Does nothing until addBadgeFinish has run once.
     */
    public void removeBadgeViewFinish(){
        if (itemFinishView != null){
            if (notificationBadgeFinish != null){
                itemFinishView.removeView(notificationBadgeFinish);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // When back is blocked the press is ignored, with no fallback to the default behavior.
        if (canGoBack){
            finish();
        }
    }

    /**
     * Inserts a finished record built from the downloaded fields. The database insert runs off the
     * main thread.
     */
    class SaveFile extends AsyncTask<Void, Void, Void>{
        // Copied when the task is made, on the main thread, so a download that completes before
        // this one is saved cannot change them.
        private final String downloadedPath = MainActivity.this.downloadedPath;
        private final String downloadedSize = MainActivity.this.downloadedSize;
        private final String downloadedThumb = MainActivity.this.downloadedThumb;
        private final String downloadedTitle = MainActivity.this.downloadedTitle;
        private final String downloadedWebsite = MainActivity.this.downloadedWebsite;

        @Override
        public Void doInBackground(Void... voids) {
            FinishedModel model = new FinishedModel();
            model.setSavepath(downloadedPath);
            model.setSize(downloadedSize);
            // Thumbnails whose address contains both "instagram.com" and "fbcdn.net" keep their
            // query; others have everything from the last '?' removed, e.g. "a.jpg?t=5" becomes
            // "a.jpg".
            if ((downloadedThumb.contains("instagram.com")) && (downloadedThumb.contains("fbcdn.net"))){
                model.setThumbnail(downloadedThumb);
            }
            else{
                if (downloadedThumb.contains("?")){
                    model.setThumbnail(downloadedThumb.substring(0, downloadedThumb.lastIndexOf('?')));
                }
                else{
                    model.setThumbnail(downloadedThumb);
                }
            }
            model.setTitle(downloadedTitle);
            model.setWebsite(downloadedWebsite);

            // The stored address always loses its query, whatever the thumbnail rule chose.
            if (downloadedThumb.contains("?")){
                model.setUrl(downloadedThumb.substring(0, downloadedThumb.lastIndexOf('?')));
            }
            else{
                model.setUrl(downloadedThumb);
            }

            // Runs on the AsyncTask worker thread, so the insert does not block the main thread.
            DatabaseClient.getInstance(getApplicationContext()).getAppDatabase()
                    .finishedDao()
                    .insert(model);

            return null;
        }

        @Override
        public void onPostExecute(Void s) {
            super.onPostExecute(s);

        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts to views this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * The path comes from the list entry, so it must be read before sendCanceledBroadcast removes
     * that entry; an unknown id leaves it empty.
     */
    public void cancelDownload(int id){
        String path = "";
        for (int i = 0; i < downloadingListModel.size(); i++) {
            if (downloadingListModel.get(i).getId() == id){
                path = downloadingListModel.get(i).getPath();
                break;
            }
        }

        // Drops FileDownloader's stored task data for this id and path, so a later start begins
        // again from zero.
        FileDownloader.getImpl().clear(id, path);
        sendCanceledBroadcast(id);
    }

    /**
     * The paused callback then hides the badge; the list entry is kept for resumeDownload.
     */
    public void pauseDownload(int downloadId){
        FileDownloader.getImpl().pause(downloadId);
    }

    /**
     * Pauses every FileDownloader task; each one's paused callback hides the badge and keeps its
     * entry.
     */
    public void pauseAll(){
        FileDownloader.getImpl().pauseAll();
    }

    /**
     * A paused task has left FileDownloader's queue, so it is created again from the model's
     * address and path. It gets the same id and continues from the bytes already saved.
     */
    public void resumeDownload(int downloadId, ProgressFragmentModel model) {
        FileDownloader.getImpl().create(model.getDownloadUrl()).setPath(model.getPath()).setListener(fileDownloadListener).start();
    }

    /**
     * Cancel-all only resets the list and tick through sendCancelAllBroadcast.
     */
    public void cancelAll(){
        sendCancelAllBroadcast();
    }

    /**
     * Shows a tutorial prompt near the bottom of the screen and marks it shown as soon as it is
     * built, so it appears once however it is closed.
     */
    public void showHowTo(){
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.dialog_how_to_button, null);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();

        RelativeLayout seeTutorial = dialogView.findViewById(R.id.relativeLayoutHowToButton);

        SharedPreferences.Editor editor = getSharedPreferences("settingsXml", Context.MODE_PRIVATE).edit();
        editor.putString("isHowToShown","1");
        editor.apply();

        seeTutorial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent tutorial = new Intent(MainActivity.this, TutorialActivity.class);
                startActivity(tutorial);
                dialog.dismiss();
            }
        });

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        // The window sits at the bottom, lifted 200 pixels, and the dimming flag is cleared so the
        // screen behind stays bright.
        wlp.gravity = Gravity.BOTTOM;
        wlp.y = 200;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);

        dialog.show();
    }

    /**
     * Lets the user pick a rating, with one emoji shown for the chosen value; Rate goes on to the
     * store prompt.
     */
    public void showRateUs(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_rate_us, null);
        builder.setView(dialogView);

        final ScaleRatingBar simpleRatingBar = dialogView.findViewById(R.id.simpleRatingBar);

        final ImageView emojiFirst = dialogView.findViewById(R.id.imageViewEmojiFirst);
        final ImageView emojiSecond = dialogView.findViewById(R.id.imageViewEmojiSecond);
        final ImageView emojiThird = dialogView.findViewById(R.id.imageViewEmojiThird);
        final ImageView emojiFourth = dialogView.findViewById(R.id.imageViewEmojiForth);
        final ImageView emojiFifth = dialogView.findViewById(R.id.imageViewEmojiFifth);

        simpleRatingBar.setOnRatingChangeListener(new BaseRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(BaseRatingBar baseRatingBar, float rating, boolean fromUser) {
                // The rating is a float compared to whole numbers, so values such as 0 or 2.5 fall
                // to the last branch and show the fifth emoji.
                if (rating == 1){
                    emojiFirst.setVisibility(View.VISIBLE);
                    emojiSecond.setVisibility(View.INVISIBLE);
                    emojiThird.setVisibility(View.INVISIBLE);
                    emojiFourth.setVisibility(View.INVISIBLE);
                    emojiFifth.setVisibility(View.INVISIBLE);
                }
                else if (rating == 2){
                    emojiFirst.setVisibility(View.INVISIBLE);
                    emojiSecond.setVisibility(View.VISIBLE);
                    emojiThird.setVisibility(View.INVISIBLE);
                    emojiFourth.setVisibility(View.INVISIBLE);
                    emojiFifth.setVisibility(View.INVISIBLE);
                }
                else if (rating == 3){
                    emojiFirst.setVisibility(View.INVISIBLE);
                    emojiSecond.setVisibility(View.INVISIBLE);
                    emojiThird.setVisibility(View.VISIBLE);
                    emojiFourth.setVisibility(View.INVISIBLE);
                    emojiFifth.setVisibility(View.INVISIBLE);
                }
                else if (rating == 4){
                    emojiFirst.setVisibility(View.INVISIBLE);
                    emojiSecond.setVisibility(View.INVISIBLE);
                    emojiThird.setVisibility(View.INVISIBLE);
                    emojiFourth.setVisibility(View.VISIBLE);
                    emojiFifth.setVisibility(View.INVISIBLE);
                }
                else{
                    emojiFirst.setVisibility(View.INVISIBLE);
                    emojiSecond.setVisibility(View.INVISIBLE);
                    emojiThird.setVisibility(View.INVISIBLE);
                    emojiFourth.setVisibility(View.INVISIBLE);
                    emojiFifth.setVisibility(View.VISIBLE);
                }
            }
        });

        // Rate dismisses this dialog and opens showRateUsSecond, which records that the prompt was
        // shown.
        builder.setPositiveButton(getString(R.string.RATE), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                simpleRatingBar.getRating();
                showRateUsSecond();
            }
        });
        // Close dismisses without setting the flag, so the prompt returns on the next download.
        builder.setNegativeButton(getString(R.string.CLOSE), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.show();
    }

    /**
     * Sets canGoBack to the given value; fragments can call it to block back.
     */
    public void setCanGoBack(boolean value){
        if (value){
            canGoBack = true;
        }
        else{
            canGoBack = false;
        }
    }

    /**
     * Writes the flag first, so the rate prompt is not shown again even if this dialog is
     * canceled.
     */
    public void showRateUsSecond(){
        SharedPreferences.Editor editor = getSharedPreferences("settingsXml", Context.MODE_PRIVATE).edit();
        editor.putString("isRateUsShown","1");
        editor.apply();

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_rate_us_second, null);
        builder.setView(dialogView);
        builder.setPositiveButton(getString(R.string.RATE_ON_GOOGLE_PLAY), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                final String packageName = getPackageName();
                // The market: scheme opens the store app; when no app handles it, the same page
                // opens through a web address.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }
            }
        });
        builder.setNegativeButton(getString(R.string.CANCEL), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.show();
    }

    /**
     * An interstitial is tried only when ads are enabled and the gate is open; the timer then
     * closes the gate before the ad loads.
     */
    public void checkIfAdActive(){
        if (adActive.equals("true")){
            if (isAdTimer) {
                startAdTimer();
                // "facebook" picks the Facebook ad first; any other value picks Google first.
                if (adMobOrder.equals("facebook")) {
                    setInterstitialAd();
                } else {
                    setGoogleInterstitialAd();
                }
            }
        }
    }

    /**
     * Loads a Facebook interstitial and shows it once loaded, unless the activity is finishing.
     */
    public void setInterstitialAd(){
        facebookInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Falls back to Google only when Facebook was the first choice, so the two never
                // trade failures back and forth.
                if (adMobOrder.equals("facebook")){
                    setGoogleInterstitialAd();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Show can throw IllegalStateException when the ad can no longer be shown; it is
                // caught and logged.
                if (facebookInterstitialAd != null){
                    if (!isFinishing()) {
                        try {
                            facebookInterstitialAd.show();
                        } catch (IllegalStateException er) {
                            er.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        // Load errors thrown directly are caught and logged, leaving no ad.
        try {
            facebookInterstitialAd.loadAd();
        }
        catch (RuntimeException er){
            er.printStackTrace();
        }
    }

    /**
     * A new Google interstitial is made on each call and shown as soon as it loads.
     */
    public void setGoogleInterstitialAd(){
        googleInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        googleInterstitialAd.setAdUnitId(BaseApplication.GOOGLE_AD_ID);

        AdRequest adRequest = new AdRequest.Builder().build();
        googleInterstitialAd.loadAd(adRequest);

        googleInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                googleInterstitialAd.show();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.i("","");
                // Falls back to Facebook only when Google was the first choice, mirroring the
                // Facebook error handler.
                if (!adMobOrder.equals("facebook")){
                    setInterstitialAd();
                }
            }

            @Override
            public void onAdClosed() {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The rewarded ad is told of each resume, pause and destroy so it follows the activity's
        // lifecycle.
        mRewardedVideoAd.resume(this);
    }

    @Override
    public void onPause() {
        mRewardedVideoAd.pause(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Stops the progress tick so it does not keep posting after the activity is gone.
        handler.removeCallbacksAndMessages( null );
        if (facebookInterstitialAd != null){
            facebookInterstitialAd.destroy();
        }
        mRewardedVideoAd.destroy(this);
        super.onDestroy();
    }

    public void removeBadge(BottomNavigationView view, int index) {
    }
}
