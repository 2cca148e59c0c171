package daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Models.UserPrefModels;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * A browser tab in the drawer, stored as one row of the TabModel table. An empty url means the
 * tab shows the home screen.
 */
@Entity
public class TabModel {

    /**
     * 0 until inserted; the insert then lets SQLite assign the next id.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;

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
