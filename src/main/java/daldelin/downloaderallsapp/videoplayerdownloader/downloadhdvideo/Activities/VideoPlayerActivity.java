/*
 * Plays one video, named by the "url" intent extra, in a VideoView with a custom control bar, and
 * lets the user step through or tap other saved entries loaded from the app database. onCreate
 * binds the views, sets the path and listeners, then starts a background load of the entry list.
 * onPrepared starts playback and the onEveryTick loop, which copies the play position into the
 * seek bar. The click handlers, click() and the lifecycle methods all read and update isPlaying,
 * isSound, modelIndex and videoUrl. Orientation changes switch between the control bar and a
 * full-screen view that uses the system MediaController.
 */
package daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Activities;

import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Adapters.OtherVideosAdapter;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Databases.DatabaseClient.DatabaseClient;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Interfaces.OtherVideosClickInterface;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Models.UserPrefModels.FinishedModel;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.R;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

public class VideoPlayerActivity extends AppCompatActivity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, SeekBar.OnSeekBarChangeListener,OtherVideosClickInterface {
    /**
     * Entry most recently started through click(); it stays null while the intent's video plays.
     */
    FinishedModel finishedModel;
    @BindView(R.id.videoPlayer)
    VideoView videoPlayer;
    /**
     * Mirrors the pause/play button. It starts true because onPrepared starts playback without a
     * tap, and onCompletion restarts the video without touching it.
     */
    private boolean isPlaying = true;
    /**
     * False while the user has muted. onStart and onStop reapply or undo the device-wide mute from
     * this flag alone.
     */
    private boolean isSound = true;
    @BindView(R.id.imageViewVideoPlayerBack)
    ImageView imageViewBack;
    @BindView(R.id.textViewVideoEndTime)
    TextView textViewVideoEndTime;
    @BindView(R.id.textViewVideoPlayerToolbarTitle)
    TextView textViewTitle;
    @BindView(R.id.textViewVideoStartTime)
    TextView textViewVideoStartTime;
    @BindView(R.id.imageViewVideoPlayerOptions)
    ImageView imageViewOptions;
    @BindView(R.id.imageViewVideoNextTrack)
    ImageView imageViewVideoNextTrack;
    @BindView(R.id.imageViewVideoPausePlay)
    ImageView imageViewVideoPausePlay;
    @BindView(R.id.imageViewVideoPreviousTrack)
    ImageView imageViewVideoPreviousTrack;
    @BindView(R.id.imageViewVideoReload)
    ImageView imageViewVideoReload;
    @BindView(R.id.linearLayoutVideoBottom)
    LinearLayout linearLayout;
    @BindView(R.id.seekBarVideoLength)
    SeekBar seekBar;
    @BindView(R.id.imageViewVideoSound)
    ImageView imageViewVideoSound;
    @BindView(R.id.toolbarVideoPlayer)
    Toolbar toolbar;

    @BindView(R.id.recyclerViewVideosOther)
    RecyclerView recyclerView;

    /**
     * Empty until the background load finishes, then replaced by the list it returns, which the
     * adapter also shows.
     */
    List<FinishedModel> finishedModelList = new ArrayList<>();

    @BindView(R.id.linearLayoutVideoOtherVideos)
    LinearLayout linearLayoutVideoOtherVideos;
    /**
     * Position in finishedModelList that next and previous step from. It starts at 0 and is not
     * tied to the intent's video, so the first next press plays entry 1, or entry 0 when the list
     * holds one item.
     */
    private int modelIndex = 0;

    /**
     * Created in onCreate and kept hidden; only makeAllGone makes it visible, for landscape.
     */
    MediaController mediaController;

    /**
     * Moves the seek bar and the elapsed-time text while the player runs. onPrepared, resumeVideo
     * and onCompletion post it, and it stops rescheduling itself once the player is not playing.
     */
    public Runnable onEveryTick = new Runnable() {
        public void run() {
            if (seekBar != null) {
                // Progress is in milliseconds, the same unit as the max set in onPrepared, so the
                // thumb shows the fraction played.
                seekBar.setProgress(videoPlayer.getCurrentPosition());
                textViewVideoStartTime.setText(getTimeString(videoPlayer.getCurrentPosition()));
            }
            // At 100 ms per tick, the thumb and text update ten times a second while the video
            // plays.
            if (videoPlayer.isPlaying()) {
                seekBar.postDelayed(onEveryTick, 100);
            }
        }
    };

    /**
     * Length in milliseconds, taken in onPrepared; 0 until the first prepare.
     */
    int videoDuration = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        ButterKnife.bind(this);
        // Passed straight to setVideoPath and later shared as text by shareVideo; a missing extra
        // gives null.
        videoUrl = getIntent().getStringExtra("url");
        videoPlayer.setVideoPath(videoUrl);
        // Preparation runs asynchronously, so registering the listeners right after setVideoPath
        // still catches onPrepared.
        videoPlayer.setOnCompletionListener(this);
        videoPlayer.setOnPreparedListener(this);
        videoPlayer.setOnErrorListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        mediaController = new MediaController(this);
        mediaController.setVisibility(View.GONE);
        // Starts the background query whose result fills finishedModelList and the other-videos
        // strip.
        getFinishedList();
    }

    /**
     * The generated binding routes all seven buttons here, and the view id picks the action.
     */
    @OnClick({R.id.imageViewVideoPlayerBack, R.id.imageViewVideoPlayerOptions, R.id.imageViewVideoNextTrack, R.id.imageViewVideoPausePlay, R.id.imageViewVideoPreviousTrack, R.id.imageViewVideoReload, R.id.imageViewVideoSound})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imageViewVideoNextTrack:
                // Next wraps from the last entry back to 0, and previous wraps from 0 to the last
                // entry. Neither does anything while the list is empty or still loading.
                if (finishedModelList.isEmpty()) {
                    break;
                }
                if (modelIndex == finishedModelList.size() - 1) {
                    modelIndex = 0;
                    click(finishedModelList.get(modelIndex), modelIndex);
                } else {
                    modelIndex++;
                    click(finishedModelList.get(modelIndex), modelIndex);

                }
                break;
            case R.id.imageViewVideoPausePlay:
                // Decides from isPlaying rather than asking the VideoView, so the flag must change
                // together with every pause or resume.
                if (isPlaying) {
                    pauseVideo();
                    isPlaying = false;
                } else {
                    resumeVideo();
                    isPlaying = true;
                }
                break;
            case R.id.imageViewVideoPlayerBack:
                finish();
                break;
            case R.id.imageViewVideoPlayerOptions:
                shareVideo();
                break;
            case R.id.imageViewVideoPreviousTrack:
                if (finishedModelList.isEmpty()) {
                    break;
                }
                if (modelIndex == 0) {
                    modelIndex = finishedModelList.size() - 1;
                    click(finishedModelList.get(modelIndex), modelIndex);
                } else {
                    modelIndex = modelIndex - 1;
                    click(finishedModelList.get(modelIndex), modelIndex);
                }
                break;
            case R.id.imageViewVideoReload:
                // Only requests landscape; onConfigurationChanged, not this handler, hides the
                // toolbar and control bar.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case R.id.imageViewVideoSound:
                if (isSound) {
                    // The flag, the device mute and the icon change together; onStart and onStop
                    // rely on the flag.
                    isSound = false;
                    mute();
                    imageViewVideoSound.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.sound_off));
                } else {
                    isSound = true;
                    unMute();
                    imageViewVideoSound.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.sound_on));
                }
                break;
        }
    }

    public void startVideo() {
        videoPlayer.start();
    }

    /**
     * Leaves onEveryTick posted; its next run sees the player stopped and does not reschedule.
     */
    public void pauseVideo() {
        imageViewVideoPausePlay.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.play_video));
        videoPlayer.pause();
    }

    public void resumeVideo() {
        imageViewVideoPausePlay.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.pause_video));
        videoPlayer.start();
        // Removing the callback first keeps a single tick chain; without it, each resume would add
        // another 100 ms loop.
        seekBar.removeCallbacks(onEveryTick);
        seekBar.postDelayed(onEveryTick, 100);

    }


    String videoUrl = "";

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Restarting on completion makes each video loop. The tick chain has ended by then, so it
        // is posted again.
        startVideo();
        seekBar.removeCallbacks(onEveryTick);
        seekBar.postDelayed(onEveryTick, 100);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false marks the error as unhandled, which leaves the VideoView's own error
        // handling in place.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Runs after each setVideoPath as well as the first one, so the duration, the seek bar max
        // and the end-time text follow the current video.
        videoDuration = mp.getDuration();
        mp.setVolume(60f, 60f);
        seekBar.setMax(mp.getDuration());
        // The first tick waits one second; later ticks run every 100 ms.
        seekBar.postDelayed(onEveryTick, 1000);
        textViewVideoEndTime.setText(getTimeString(videoDuration));
        // The controller is attached to the player here but stays hidden until makeAllGone shows
        // it.
        mediaController.setAnchorView(videoPlayer);
        videoPlayer.setMediaController(mediaController);
        mediaController.hide();
        startVideo();

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The setProgress calls in onEveryTick also land here with fromUser false, so only drags
        // seek and the tick cannot start seeks.
        if (fromUser) {
            videoPlayer.seekTo(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }


    /**
     * Formats as mm:ss and drops whole hours. For 3725000 ms, 3725000 % 3600000 = 125000, giving
     * minutes 2 and seconds 5, so "02:05".
     */
    public String getTimeString(long millis) {
        StringBuffer buf = new StringBuffer();


        int minutes = (int) ((millis % (1000 * 60 * 60)) / (1000 * 60));
        int seconds = (int) (((millis % (1000 * 60 * 60)) % (1000 * 60)) / 1000);

        buf
                .append(String.format("%02d", minutes))
                .append(":")
                .append(String.format("%02d", seconds));

        return buf.toString();
    }


    public void mute() {
        // Mutes STREAM_MUSIC for the whole device, not only this player, which is why onStop
        // undoes it.
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
    }

    public void unMute() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
    }

    /**
     * The mute covers the whole device, so it holds only while the player is on screen.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!isSound) {
            mute();
        }
    }

    @Override
    public void onStop() {
        // Lifts the mute while the activity is hidden but keeps isSound false, so onStart mutes
        // again on return.
        if (!isSound) {
            unMute();
        }
        super.onStop();
    }
    private void getFinishedList() {
        // doInBackground runs the query on a worker thread, and onPostExecute runs on the UI
        // thread, where the views may be touched.
        class GetFinishedList extends AsyncTask<Void, Void, List<FinishedModel>> {

            @Override
            public List<FinishedModel> doInBackground(Void... voids) {
                return DatabaseClient
                        .getInstance(getApplicationContext())
                        .getAppDatabase()
                        .finishedDao()
                        .getAllByLastAdded();
            }

            @Override
            public void onPostExecute(List<FinishedModel> finishedModels) {
                super.onPostExecute(finishedModels);
                // The list is replaced even when empty, so next and previous see the new size at
                // once.
                finishedModelList = finishedModels;
                // With fewer than two entries the strip is hidden. Next and previous still work
                // with one entry and replay it.
                if (finishedModels.size()==0 || finishedModels.size()==1){
                    linearLayoutVideoOtherVideos.setVisibility(View.GONE);
                }else {
                    linearLayoutVideoOtherVideos.setVisibility(View.VISIBLE);
                    // The activity is passed as the click interface, so tapping an item calls
                    // click() with its position.
                    OtherVideosAdapter otherVideosAdapter = new OtherVideosAdapter(finishedModels, VideoPlayerActivity.this,VideoPlayerActivity.this);
                    recyclerView.setLayoutManager(new LinearLayoutManager(VideoPlayerActivity.this,LinearLayoutManager.HORIZONTAL,false));
                    recyclerView.setAdapter(otherVideosAdapter);
                }

            }
        }

        new GetFinishedList().execute();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Android calls this only when the activity handles the orientation change itself;
        // otherwise the activity is recreated and this method does not run.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // code for landscape mode
            makeAllGone();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            makeAllVisible();// code for portrait mode
        }
    }

    /**
     * Requests the orientation and switches the layout at once, instead of waiting for
     * onConfigurationChanged.
     */
    private void goFullScreen() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        makeAllGone();
    }

    private void outFullScreen() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        makeAllVisible();
    }

    private void makeAllGone() {
        // The full-screen flag hides the status bar. The toolbar and control bar go away, and the
        // system controller takes their place.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        toolbar.setVisibility(View.GONE);
        linearLayout.setVisibility(View.GONE);
        mediaController.setVisibility(View.VISIBLE);
    }

    private void makeAllVisible() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        toolbar.setVisibility(View.VISIBLE);
        linearLayout.setVisibility(View.VISIBLE);
        mediaController.setVisibility(View.GONE);
    }

    /**
     * Used by the list and by next and previous. position becomes modelIndex, so next and previous
     * go on from the tapped item. This method shows the pause icon and sets isPlaying to true.
     */
    @Override
    public void click(FinishedModel finishedModel, int position) {
        this.finishedModel = finishedModel;
        modelIndex = position;
        videoUrl = finishedModel.getSavepath();
        // VideoView holds the start until the new path is prepared; onPrepared then refreshes the
        // seek bar max and the end time.
        videoPlayer.setVideoPath(videoUrl);
        resumeVideo();
        isPlaying = true;
    }
    public void shareVideo() {
        PopupMenu popup = new PopupMenu(this, imageViewOptions);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_video_player, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            // Shares videoUrl as plain text, meaning the path string, not the video file itself.
            // Any other item is still reported as handled.
            public boolean onMenuItemClick(final MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_share_video:
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        intent.putExtra(Intent.EXTRA_TEXT, videoUrl);
                        intent.setType("text/plain");
                        startActivity(intent);
                        break;
                }
                return true;
            }
        });
        popup.show();
    }
    @Override
    public void onBackPressed() {
        // In landscape, back returns to portrait instead of leaving; a second back press then
        // finishes the activity.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }
}
