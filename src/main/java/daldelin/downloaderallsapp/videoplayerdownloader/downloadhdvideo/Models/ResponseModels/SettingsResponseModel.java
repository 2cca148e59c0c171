package daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Models.ResponseModels;

import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Models.GenericModels.BookmarksModel;

import java.util.List;

/**
 * Reply of other/settings. success is the string "true" or "false"; data holds the ad settings,
 * the icon-strip bookmarks and the blacklisted domains.
 */
public class SettingsResponseModel {

    private String success;

    private String message;

    private Data data;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        private AdsSetting ads_setting;

        private List<BookmarksModel> bookmarks;

        /**
         * Domains whose video resources are never offered for download.
         */
        private List<String> blacklist_domains;

        public AdsSetting getAds_setting() {
            return ads_setting;
        }

        public List<BookmarksModel> getBookmarks() {
            return bookmarks;
        }

        public List<String> getBlacklist_domains() {
            return blacklist_domains;
        }
    }

    /**
     * All values are strings: ads_type names the ad network, ads_is_active is "true" or "false",
     * ads_timer_sec is the least number of seconds between interstitials.
     */
    public static class AdsSetting {

        private String ads_type;

        private String ads_is_active;

        private String ads_timer_sec;

        public String getAds_type() {
            return ads_type;
        }

        public String getAds_is_active() {
            return ads_is_active;
        }

        public String getAds_timer_sec() {
            return ads_timer_sec;
        }
    }
}
