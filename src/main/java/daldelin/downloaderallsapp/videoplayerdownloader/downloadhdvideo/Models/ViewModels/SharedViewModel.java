package daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Models.ViewModels;

import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Models.UserPrefModels.FinishedModel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

/**
 * Shared by the activity's fragments: the finished list selects a download, and the browser
 * observes the selection to open its website.
 */
public class SharedViewModel extends ViewModel {

    private final MutableLiveData<FinishedModel> selected = new MutableLiveData<>();

    /**
     * Must be called on the main thread.
     */
    public void select(FinishedModel item) {
        selected.setValue(item);
    }

    public LiveData<FinishedModel> getSelected() {
        return selected;
    }
}
