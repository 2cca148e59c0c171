/*
 * Connects the activity's @BindView fields and @OnClick handler to the inflated layout;
 * ButterKnife.bind finds this class by name and calls its constructor. The constructor finds each
 * required view, casts it into the matching activity field, and gives each of the seven buttons a
 * click listener that forwards to onViewClicked. Those seven views are kept in fields so that
 * unbind can remove their listeners. unbind clears every field the constructor set, and it may run
 * only once.
 */
package daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Activities;

import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class VideoPlayerActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields get filled; unbind sets it to null, which marks the binding as
     * cleared.
     */
    private VideoPlayerActivity target;

    /**
     * Kept so unbind can remove this view's listener; the same holds for the six view fields
     * below.
     */
    private View view7f0a0187;

    private View view7f0a0189;

    private View view7f0a018d;

    private View view7f0a018c;

    private View view7f0a018a;

    private View view7f0a0188;

    private View view7f0a018b;

    @UiThread
    public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target) {
        // With no explicit root, the window's decor view is searched, which covers the whole
        // content set in onCreate.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoPlayerActivity_ViewBinding(final VideoPlayerActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing from the layout; this text names the field and method in
        // that error.
        view = Utils.findRequiredView(source, R.id.imageViewVideoPlayerBack, "field 'imageViewBack' and method 'onViewClicked'");
        // castView checks the type and fails with the same kind of description if the view is not
        // an ImageView.
        target.imageViewBack = Utils.castView(view, R.id.imageViewVideoPlayerBack, "field 'imageViewBack'", ImageView.class);
        view7f0a0187 = view;
        // DebouncingOnClickListener drops further clicks on any debounced view until the main
        // thread's queue runs again, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imageViewVideoPlayerOptions, "field 'imageViewOptions' and method 'onViewClicked'");
        target.imageViewOptions = Utils.castView(view, R.id.imageViewVideoPlayerOptions, "field 'imageViewOptions'", ImageView.class);
        view7f0a0189 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imageViewVideoNextTrack, "field 'imageViewVideoNextTrack' and method 'onViewClicked'");
        target.imageViewVideoNextTrack = Utils.castView(view, R.id.imageViewVideoNextTrack, "field 'imageViewVideoNextTrack'", ImageView.class);
        view7f0a018d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imageViewVideoPausePlay, "field 'imageViewVideoPausePlay' and method 'onViewClicked'");
        target.imageViewVideoPausePlay = Utils.castView(view, R.id.imageViewVideoPausePlay, "field 'imageViewVideoPausePlay'", ImageView.class);
        view7f0a018c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imageViewVideoPreviousTrack, "field 'imageViewVideoPreviousTrack' and method 'onViewClicked'");
        target.imageViewVideoPreviousTrack = Utils.castView(view, R.id.imageViewVideoPreviousTrack, "field 'imageViewVideoPreviousTrack'", ImageView.class);
        view7f0a018a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imageViewVideoReload, "field 'imageViewVideoReload' and method 'onViewClicked'");
        target.imageViewVideoReload = Utils.castView(view, R.id.imageViewVideoReload, "field 'imageViewVideoReload'", ImageView.class);
        view7f0a0188 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imageViewVideoSound, "field 'imageViewVideoSound' and method 'onViewClicked'");
        target.imageViewVideoSound = Utils.castView(view, R.id.imageViewVideoSound, "field 'imageViewVideoSound'", ImageView.class);
        view7f0a018b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views with no click handler only need a lookup and a type check, done in one call.
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayoutVideoBottom, "field 'linearLayout'", LinearLayout.class);
      target.linearLayoutVideoOtherVideos=Utils.findRequiredViewAsType(source, R.id.linearLayoutVideoOtherVideos, "field 'linearLayoutVideoOtherVideos'", LinearLayout.class);
        target.recyclerView=Utils.findRequiredViewAsType(source, R.id.recyclerViewVideosOther, "field 'recyclerView'", RecyclerView.class);
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBarVideoLength, "field 'seekBar'", SeekBar.class);
        target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewVideoPlayerToolbarTitle, "field 'textViewTitle'", TextView.class);
        target.textViewVideoEndTime = Utils.findRequiredViewAsType(source, R.id.textViewVideoEndTime, "field 'textViewVideoEndTime'", TextView.class);
        target.textViewVideoStartTime = Utils.findRequiredViewAsType(source, R.id.textViewVideoStartTime, "field 'textViewVideoStartTime'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbarVideoPlayer, "field 'toolbar'", Toolbar.class);
        // Every field is set before ButterKnife.bind returns, so the code in onCreate after it can
        // use videoPlayer and seekBar.
        target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.videoPlayer, "field 'videoPlayer'", VideoView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoPlayerActivity target = this.target;
        // A second unbind throws instead of quietly clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the binding no longer holds the activity.
        this.target = null;

        // Nulls every field the constructor set and releases the views; activity code that runs
        // after this point sees null fields.
        target.imageViewBack = null;
        target.imageViewOptions = null;
        target.imageViewVideoNextTrack = null;
        target.imageViewVideoPausePlay = null;
        target.imageViewVideoPreviousTrack = null;
        target.imageViewVideoReload = null;
        target.imageViewVideoSound = null;
        target.linearLayout = null;
        target.linearLayoutVideoOtherVideos=null;
        target.recyclerView=null;
        target.seekBar = null;
        target.textViewTitle = null;
        target.textViewVideoEndTime = null;
        target.textViewVideoStartTime = null;
        target.toolbar = null;
        target.videoPlayer = null;

        // Listeners are removed as well, because each anonymous listener holds target and would
        // keep the activity reachable from its view.
        view7f0a0187.setOnClickListener(null);
        view7f0a0187 = null;
        view7f0a0189.setOnClickListener(null);
        view7f0a0189 = null;
        view7f0a018d.setOnClickListener(null);
        view7f0a018d = null;
        view7f0a018c.setOnClickListener(null);
        view7f0a018c = null;
        view7f0a018a.setOnClickListener(null);
        view7f0a018a = null;
        view7f0a0188.setOnClickListener(null);
        view7f0a0188 = null;
        view7f0a018b.setOnClickListener(null);
        view7f0a018b = null;
    }
}
