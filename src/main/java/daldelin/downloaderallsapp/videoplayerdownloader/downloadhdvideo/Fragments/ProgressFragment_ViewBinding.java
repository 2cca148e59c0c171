/*
 * Fills ProgressFragment's two view fields from its inflated layout and clears them again.
 * ButterKnife.bind in onCreateView finds this class by the fragment's class name, and
 * onDestroyView calls unbind on the Unbinder it returns.
 */
package daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Fragments;

import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ProgressFragment_ViewBinding implements Unbinder {
    private ProgressFragment target;

    @UiThread
    public ProgressFragment_ViewBinding(ProgressFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or has another view
        // type; the quoted field name appears in that error.
        target.imageViewSelectAll = Utils.findRequiredViewAsType(source, R.id.imageViewProgressSelectAll, "field 'imageViewSelectAll'", ImageView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerViewProgress, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProgressFragment target = this.target;
        // target is cleared on the first call, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageViewSelectAll = null;
        target.recyclerView = null;
    }
}
