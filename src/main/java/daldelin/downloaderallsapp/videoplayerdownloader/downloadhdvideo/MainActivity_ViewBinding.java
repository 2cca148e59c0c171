/*
 * Fills MainActivity's frameLayout and bottomNavigationView fields from its layout, and clears
 * them again on unbind.
 */
package daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds MainActivity's fragment container and bottom navigation.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Looks views up in the decor view, so setContentView must run before binding.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in its message, when the id is missing or
    // the view has another type, so a layout change fails at bind time rather than later.
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayoutMain, "field 'frameLayout'", FrameLayout.class);
    target.bottomNavigationView = Utils.findRequiredViewAsType(source, R.id.bottomNavigationMain, "field 'bottomNavigationView'", BottomNavigationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws; target is cleared right after the check so that this works.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayout = null;
    target.bottomNavigationView = null;
  }
}
