/*
 * Connects the finished-downloads fragment to its layout. The constructor finds the select-all
 * icon and the list by id, stores them in the fragment's fields, and forwards debounced clicks on
 * the icon to onViewClicked. unbind clears both fields and the listener, and throws if it is
 * called twice.
 */
package daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Fragments;

import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FinishedFragment_ViewBinding implements Unbinder {
  private FinishedFragment target;

  private View selectAllView;

  @UiThread
  public FinishedFragment_ViewBinding(final FinishedFragment target, View source) {
    this.target = target;

    View view;
    // The icon is also kept in selectAllView only so unbind can remove its listener, which holds
    // the fragment.
    view = Utils.findRequiredView(source, R.id.imageViewFinishedSelectAll, "field 'imageViewSelectAll' and method 'onViewClicked'");
    target.imageViewSelectAll = Utils.castView(view, R.id.imageViewFinishedSelectAll, "field 'imageViewSelectAll'", ImageView.class);
    selectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerViewFinished, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FinishedFragment target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewSelectAll = null;
    target.recyclerView = null;

    selectAllView.setOnClickListener(null);
    selectAllView = null;
  }
}
