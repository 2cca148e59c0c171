/*
 * Callbacks for a ProgressFragmentModel row: pause, cancel and resume. Each receives the row's
 * model and its position in the list.
 */
package daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Interfaces;

import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Models.UserPrefModels.ProgressFragmentModel;

public interface ProgressClickInterface {
    void clickPause(ProgressFragmentModel nProgressFragmentModel, int position);

    void clickCancel(ProgressFragmentModel nProgressFragmentModel, int position);

    void clickResume(ProgressFragmentModel nProgressFragmentModel, int position);
}
