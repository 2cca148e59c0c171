/*
 * Finds TutorialActivity's views in a source view, assigns them to its fields and wires the back
 * and next rows to onBackClicked and onNextClicked. unbind clears the fields and listeners, and it
 * can run only once.
 */
package daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Activities;

import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.relex.circleindicator.CircleIndicator;

/**
 * Binds TutorialActivity's views. The back and next buttons forward clicks to onBackClicked and
 * onNextClicked.
 */
public class TutorialActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which makes a second unbind throw.
   */
  private TutorialActivity target;

  /**
   * Back row, kept so unbind can remove its listener. The next field does the same for the next
   * row.
   */
  private View view2131231016;

  private View view2131231026;

  @UiThread
  public TutorialActivity_ViewBinding(TutorialActivity target) {
    // Uses the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TutorialActivity_ViewBinding(final TutorialActivity target, View source) {
    this.target = target;

    View view;
    target.circleIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'circleIndicator'", CircleIndicator.class);
    target.linearLayoutBottom = Utils.findRequiredViewAsType(source, R.id.linearLayoutBottom, "field 'linearLayoutBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.relativeLayoutBackButton, "field 'relativeLayoutBackButton' and method 'onBackClicked'");
    target.relativeLayoutBackButton = Utils.castView(view, R.id.relativeLayoutBackButton, "field 'relativeLayoutBackButton'", RelativeLayout.class);
    view2131231016 = view;
    // Debouncing drops a second click that arrives before the first has finished posting, so one
    // tap moves one page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.relativeLayoutNextButton, "field 'relativeLayoutNextButton' and method 'onNextClicked'");
    target.relativeLayoutNextButton = Utils.castView(view, R.id.relativeLayoutNextButton, "field 'relativeLayoutNextButton'", RelativeLayout.class);
    view2131231026 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClicked();
      }
    });
    // The label and pager take no clicks, so no view field keeps them.
    target.textView = Utils.findRequiredViewAsType(source, R.id.textViewTutorialNext, "field 'textView'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPagerTutorial, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying and nulling target first makes a repeated unbind fail here.
    TutorialActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.circleIndicator = null;
    target.linearLayoutBottom = null;
    target.relativeLayoutBackButton = null;
    target.relativeLayoutNextButton = null;
    target.textView = null;
    target.viewPager = null;

    // Both listeners are detached before the references go, and neither field can be null here
    // after construction.
    view2131231016.setOnClickListener(null);
    view2131231016 = null;
    view2131231026.setOnClickListener(null);
    view2131231026 = null;
  }
}
