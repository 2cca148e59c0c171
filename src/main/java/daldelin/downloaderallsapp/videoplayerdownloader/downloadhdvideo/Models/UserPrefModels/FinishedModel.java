package daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Models.UserPrefModels;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

import java.io.Serializable;

/**
 * A finished download, stored as one row of the FinishedModel table. The field order is the
 * column order FinishedDao_Impl binds and reads.
 */
@Entity
public class FinishedModel implements Serializable {

    /**
     * 0 until inserted; the insert then lets SQLite assign the next id.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;

    /**
     * Full path of the downloaded file.
     */
    private String savepath;

    private String size;

    private String thumbnail;

    private String title;

    private String url;

    /**
     * Address of the page the video was downloaded from.
     */
    private String website;

    public String getSavepath() {
        return savepath;
    }

    public void setSavepath(String savepath) {
        this.savepath = savepath;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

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

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }
}
