package daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Models.UserPrefModels;

/**
 * A history or bookmark entry. Lists of these are kept as Gson JSON in shared preferences.
 */
public class HistoryBookmarkModel {

    private String title;

    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
