package daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Models.GenericModels;

/**
 * A site in the browser's icon strip, as the settings reply lists it. Gson fills the fields.
 */
public class BookmarksModel {

    private String title;

    private String url;

    /**
     * Address of the site's icon image.
     */
    private String icon;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getIcon() {
        return icon;
    }
}
