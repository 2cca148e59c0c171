/*
 * Robolectric tests of the video player opened from the Finished tab cover playback of the tapped
 * file, next and previous over the stored finished rows, pause and play, mute, sharing and the
 * other-videos strip. open stores finished rows through Host.finishedRows, taps the first row of
 * the Finished list and follows the started player. Its beforePlayer hook runs between that tap
 * and following the player, so a test can change the stored rows first. The player's state is read
 * through Robolectric shadows of the VideoView, the ImageView drawables and the AudioManager.
 */
package daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.VideoView;

import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Activities.VideoPlayerActivity;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Models.UserPrefModels.FinishedModel;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import stubs.host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /**
     * nanoTime gives each test instance its own directory name; the tests write no file there and
     * compare only the paths.
     */
    private final File dir = new File("target/player-" + System.nanoTime()).getAbsoluteFile();
    private VideoPlayerActivity player;

    @Test
    public void playsTheTappedFileAndStepsThroughTheFinishedList() throws Exception {
        // Rows a, b and c are inserted in that order and the first list row, the one tapped, is c,
        // so the player starts on c.
        open(() -> { }, "a", "b", "c");
        VideoView video = player.findViewById(R.id.videoPlayer);
        assertEquals(path("c"), shadowOf(video).getVideoPath());
        Host.waitFor(() -> player.findViewById(R.id.linearLayoutVideoOtherVideos).getVisibility() == View.VISIBLE);
        RecyclerView strip = player.findViewById(R.id.recyclerViewVideosOther);
        // All three rows must be in the strip before stepping.
        Host.waitFor(() -> strip.getChildCount() == 3);

        // Stepping goes newest first and wraps: next from c gives b, two more give a and then c
        // again, and previous from c wraps to a.
        tap(R.id.imageViewVideoNextTrack);
        assertEquals(path("b"), shadowOf(video).getVideoPath());
        tap(R.id.imageViewVideoNextTrack);
        tap(R.id.imageViewVideoNextTrack);
        assertEquals(path("c"), shadowOf(video).getVideoPath());
        tap(R.id.imageViewVideoPreviousTrack);
        assertEquals(path("a"), shadowOf(video).getVideoPath());

        // The button toggles: this first tap pauses and shows the play icon.
        tap(R.id.imageViewVideoPausePlay);
        assertEquals(R.drawable.play_video, icon(R.id.imageViewVideoPausePlay));
        assertFalse(video.isPlaying());
        // Seeking to 4000 ms before resuming lets the elapsed label be checked as 00:04, minutes
        // and seconds.
        video.seekTo(4000);
        tap(R.id.imageViewVideoPausePlay);
        assertEquals(R.drawable.pause_video, icon(R.id.imageViewVideoPausePlay));
        assertTrue(video.isPlaying());
        TextView elapsed = player.findViewById(R.id.textViewVideoStartTime);
        Host.waitFor(() -> elapsed.getText().toString().equals("00:04"));

        AudioManager audio = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
        // Sound toggles the mute of STREAM_MUSIC and swaps the icon; the second tap unmutes.
        tap(R.id.imageViewVideoSound);
        assertEquals(R.drawable.sound_off, icon(R.id.imageViewVideoSound));
        assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));
        tap(R.id.imageViewVideoSound);
        assertEquals(R.drawable.sound_on, icon(R.id.imageViewVideoSound));
        assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC));

        tap(R.id.imageViewVideoPlayerOptions);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's listener is called directly with the share item; the share intent is
        // expected to carry the current path, a, as EXTRA_TEXT.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.action_share_video));
        Intent share = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(path("a"), share.getStringExtra(Intent.EXTRA_TEXT));

        // Muting again and then leaving through back and covering the player must leave the stream
        // unmuted.
        tap(R.id.imageViewVideoSound);
        tap(R.id.imageViewVideoPlayerBack);
        Host.cover(player);
        assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void nextAndPreviousDoNothingWhenNoFinishedVideoIsLeft() throws Exception {
        // The hook deletes every finished row after the tap but before the player opens, so the
        // player has a path and no list; next and previous then leave the path unchanged.
        open(() -> Host.finishedRows(dao -> dao.deleteAll()), "gone");
        Host.waitFor(() -> player.findViewById(R.id.linearLayoutVideoOtherVideos).getVisibility() == View.GONE);
        tap(R.id.imageViewVideoNextTrack);
        tap(R.id.imageViewVideoPreviousTrack);
        assertEquals(path("gone"), shadowOf((VideoView) player.findViewById(R.id.videoPlayer)).getVideoPath());
    }

    @Test
    public void otherVideosStripHidesWithOneVideo() throws Exception {
        // With a single row the strip is hidden while the file still plays.
        open(() -> { }, "only");
        Host.waitFor(() -> player.findViewById(R.id.linearLayoutVideoOtherVideos).getVisibility() == View.GONE);
        assertEquals(path("only"), shadowOf((VideoView) player.findViewById(R.id.videoPlayer)).getVideoPath());
    }

    /**
     * Stores finished rows as MainActivity.SaveFile does, taps the newest in the Finished tab and
     * runs beforePlayer before the player opens.
     */
    private void open(Runnable beforePlayer, String... names) throws Exception {
        Host.startServer();
        MainActivity main = Host.start();
        Host.finishedRows(dao -> {
            // Rows left from earlier runs are removed first, or the wait for one row per name
            // could not match.
            dao.deleteAll();
            for (String name : names) {
                FinishedModel model = new FinishedModel();
                model.setSavepath(path(name));
                model.setTitle(name);
                model.setSize("1 KB");
                dao.insert(model);
            }
        });
        Host.click(main.findViewById(R.id.action_finished));
        RecyclerView list = main.findViewById(R.id.recyclerViewFinished);
        // Waits until the list shows one row per name before tapping its first row.
        Host.waitFor(() -> list.getChildCount() == names.length);
        Host.click(list.getChildAt(0).findViewById(R.id.relativeLayoutGlobalFinishedItem));
        Host.cover(main);
        beforePlayer.run();
        player = Host.follow(main, VideoPlayerActivity.class);
    }

    private String path(String name) {
        // path("a") is dir/a.mp4, absolute because dir is absolute.
        return new File(dir, name + ".mp4").getPath();
    }

    private void tap(int id) {
        Host.click(player.findViewById(id));
    }

    private int icon(int id) {
        // Gives the resource id the shown drawable was created from, so icons compare as ids such
        // as R.drawable.play_video.
        return shadowOf(((ImageView) player.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
