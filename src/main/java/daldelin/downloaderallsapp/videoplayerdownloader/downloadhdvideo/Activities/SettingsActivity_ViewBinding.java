/*
 * Connects SettingsActivity's layout views to its fields and routes clicks on the back image and
 * seven settings rows to one handler, onViewClicked. The constructor finds each view in a source
 * view, which by default is the window's decor view, and casts it into the matching target field.
 * For each clickable view it also keeps a reference in a view field so the listener can be removed
 * later. unbind reverses this: it nulls the target fields, detaches each click listener and drops
 * the stored views, and it can run only once per binding.
 */
package daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Activities;

import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SettingsActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. It becomes null after unbind, which is how a second
   * unbind is detected.
   */
  private SettingsActivity target;

  /**
   * Back image view, kept so unbind can clear its click listener. Each of the view fields below
   * does the same for one settings row.
   */
  private View view2131230914;

  private View view2131231027;

  private View view2131231028;

  private View view2131231023;

  private View view2131231029;

  private View view2131231030;

  private View view2131231031;

  private View view2131231032;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    // Binds against the activity's whole window, so setContentView must already have run or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is not under source, and its error message uses this
    // description to name the field and method that needed it.
    view = Utils.findRequiredView(source, R.id.imageViewSettingsBack, "field 'imageViewBack' and method 'onViewClicked'");
    target.imageViewBack = Utils.castView(view, R.id.imageViewSettingsBack, "field 'imageViewBack'", ImageView.class);
    view2131230914 = view;
    // The debouncing listener drops a click that comes before the previous click has finished
    // posting, so a fast double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so onViewClicked can branch on its id, because all eight
        // clickable views share this one handler.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relativeLayoutSettingsClearBrowserHistory, "field 'relativeLayoutClearBrowserHistory' and method 'onViewClicked'");
    target.relativeLayoutClearBrowserHistory = Utils.castView(view, R.id.relativeLayoutSettingsClearBrowserHistory, "field 'relativeLayoutClearBrowserHistory'", RelativeLayout.class);
    view2131231027 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relativeLayoutSettingsClearCache, "field 'relativeLayoutClearCache' and method 'onViewClicked'");
    target.relativeLayoutClearCache = Utils.castView(view, R.id.relativeLayoutSettingsClearCache, "field 'relativeLayoutClearCache'", RelativeLayout.class);
    view2131231028 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relativeLayoutDownloadLocation, "field 'relativeLayoutDownloadLocation' and method 'onViewClicked'");
    target.relativeLayoutDownloadLocation = Utils.castView(view, R.id.relativeLayoutDownloadLocation, "field 'relativeLayoutDownloadLocation'", RelativeLayout.class);
    view2131231023 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relativeLayoutSettingsFeedback, "field 'relativeLayoutFeedback' and method 'onViewClicked'");
    target.relativeLayoutFeedback = Utils.castView(view, R.id.relativeLayoutSettingsFeedback, "field 'relativeLayoutFeedback'", RelativeLayout.class);
    view2131231029 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relativeLayoutSettingsHomepage, "field 'relativeLayoutHomepage' and method 'onViewClicked'");
    target.relativeLayoutHomepage = Utils.castView(view, R.id.relativeLayoutSettingsHomepage, "field 'relativeLayoutHomepage'", RelativeLayout.class);
    view2131231030 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relativeLayoutSettingsHowToDownload, "field 'relativeLayoutHowToDownload' and method 'onViewClicked'");
    target.relativeLayoutHowToDownload = Utils.castView(view, R.id.relativeLayoutSettingsHowToDownload, "field 'relativeLayoutHowToDownload'", RelativeLayout.class);
    view2131231031 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relativeLayoutSettingsSearchEngine, "field 'relativeLayoutSearchEngine' and method 'onViewClicked'");
    target.relativeLayoutSearchEngine = Utils.castView(view, R.id.relativeLayoutSettingsSearchEngine, "field 'relativeLayoutSearchEngine'", RelativeLayout.class);
    view2131231032 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These text views and the toolbar take no clicks, so they are only looked up and cast, and no
    // view field keeps them.
    target.textViewDownloadPath = Utils.findRequiredViewAsType(source, R.id.textViewDownloadLocationPath, "field 'textViewDownloadPath'", TextView.class);
    target.textViewHomepage = Utils.findRequiredViewAsType(source, R.id.textViewSettingsHomepage, "field 'textViewHomepage'", TextView.class);
    target.textViewSearchEngine = Utils.findRequiredViewAsType(source, R.id.textViewSettingsSearchEngine, "field 'textViewSearchEngine'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbarSettings, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local and nulling the field first makes a repeated unbind throw here
    // instead of touching cleared views.
    SettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after its layout goes away.
    target.imageViewBack = null;
    target.relativeLayoutClearBrowserHistory = null;
    target.relativeLayoutClearCache = null;
    target.relativeLayoutDownloadLocation = null;
    target.relativeLayoutFeedback = null;
    target.relativeLayoutHomepage = null;
    target.relativeLayoutHowToDownload = null;
    target.relativeLayoutSearchEngine = null;
    target.textViewDownloadPath = null;
    target.textViewHomepage = null;
    target.textViewSearchEngine = null;
    target.toolbar = null;

    // Each listener is removed before its reference is dropped. These fields are non-null here
    // because the constructor sets all eight.
    view2131230914.setOnClickListener(null);
    view2131230914 = null;
    view2131231027.setOnClickListener(null);
    view2131231027 = null;
    view2131231028.setOnClickListener(null);
    view2131231028 = null;
    view2131231023.setOnClickListener(null);
    view2131231023 = null;
    view2131231029.setOnClickListener(null);
    view2131231029 = null;
    view2131231030.setOnClickListener(null);
    view2131231030 = null;
    view2131231031.setOnClickListener(null);
    view2131231031 = null;
    view2131231032.setOnClickListener(null);
    view2131231032 = null;
  }
}
