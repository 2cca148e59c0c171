/*
 * Wires a VideoDownloadBottomSheetFragment to the views of an inflated layout and later releases
 * them. The constructor looks up each required view by id in source and stores it into the
 * fragment's fields. It also routes clicks on the two buttons to the fragment's onViewClicked.
 * unbind clears those fields and detaches the listeners. The constructor needs a source that
 * already holds the layout, and unbind may succeed only once per binding.
 */
package daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Fragments;

import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;

public class VideoDownloadBottomSheetFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields get filled. unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private VideoDownloadBottomSheetFragment target;

  /**
   * Kept so unbind can detach the click listener set on the download button.
   */
  private View view7f08004b;

  /**
   * Kept so unbind can detach the click listener set on the fast download button.
   */
  private View view7f08004c;

  @UiThread
  public VideoDownloadBottomSheetFragment_ViewBinding(final VideoDownloadBottomSheetFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source. The description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.buttonBottomSheetDownload, "field 'buttonDownload' and method 'onViewClicked'");
    target.buttonDownload = Utils.castView(view, R.id.buttonBottomSheetDownload, "field 'buttonDownload'", Button.class);
    view7f08004b = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Both buttons share this one handler, so any per-button behaviour must branch on
        // clickedView.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonBottomSheetFastDownload, "field 'buttonFastDownload' and method 'onViewClicked'");
    target.buttonFastDownload = Utils.castView(view, R.id.buttonBottomSheetFastDownload, "field 'buttonFastDownload'", Button.class);
    view7f08004c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // findRequiredViewAsType both finds and casts the view. It throws if the id is missing or the
    // view is of another class.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerViewSelectVideoBottomSheet, "field 'recyclerView'", RecyclerView.class);
    target.relativeLayoutBottom = Utils.findRequiredViewAsType(source, R.id.relativeLayoutBottomSheetBottom, "field 'relativeLayoutBottom'", RelativeLayout.class);
    target.roundedImageViewVideoThumbnail = Utils.findRequiredViewAsType(source, R.id.roundedImageViewBottomSheetVideoThumbnail, "field 'roundedImageViewVideoThumbnail'", RoundedImageView.class);
    target.textViewSelectVideo = Utils.findRequiredViewAsType(source, R.id.textViewBottomSheetSelectVideo, "field 'textViewSelectVideo'", TextView.class);
    target.textViewVideoLength = Utils.findRequiredViewAsType(source, R.id.textViewBottomSheetVideoLength, "field 'textViewVideoLength'", TextView.class);
    target.textViewVideoSize = Utils.findRequiredViewAsType(source, R.id.textViewBottomSheetVideoSize, "field 'textViewVideoSize'", TextView.class);
    target.textViewVideoTitle = Utils.findRequiredViewAsType(source, R.id.textViewBottomSheetVideoTitle, "field 'textViewVideoTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDownloadBottomSheetFragment target = this.target;
    // A second unbind fails fast instead of touching a fragment that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so the check above trips on any later call.
    this.target = null;

    target.buttonDownload = null;
    target.buttonFastDownload = null;
    target.recyclerView = null;
    target.relativeLayoutBottom = null;
    target.roundedImageViewVideoThumbnail = null;
    target.textViewSelectVideo = null;
    target.textViewVideoLength = null;
    target.textViewVideoSize = null;
    target.textViewVideoTitle = null;

    // Removing the listeners drops their captured reference to the fragment, so the views no
    // longer keep it reachable.
    view7f08004b.setOnClickListener(null);
    view7f08004b = null;
    view7f08004c.setOnClickListener(null);
    view7f08004c = null;
  }
}
