package daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Models.UserPrefModels;

import java.io.Serializable;

/**
 * One download candidate in the download sheet. Serializable so the list can be put in fragment
 * arguments.
 */
public class DownloadLinkListModel implements Serializable {

    private String url;

    private String quality;

    private String size;

    /**
     * True for the candidate the user picked.
     */
    private boolean checked;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
