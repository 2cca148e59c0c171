/*
 * Destroy callback that is also Parcelable, so it can travel in a Bundle.
 */
package daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Interfaces;

import android.os.Parcelable;

public interface BottomSheetOnDestroyListener extends Parcelable {
    void destroyed();
}
