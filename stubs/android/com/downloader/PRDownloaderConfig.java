// Stand-in for PRDownloader's PRDownloaderConfig: the settings BaseApplication passes, which this
// replacement has no use for, since the app downloads through FileDownloader.
package com.downloader;

/**
 * Timeouts in milliseconds and whether download state is kept in a database. Made through
 * newBuilder().
 */
public class PRDownloaderConfig {

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {

        public Builder setReadTimeout(int readTimeout) {
            return this;
        }

        public Builder setConnectTimeout(int connectTimeout) {
            return this;
        }

        public Builder setDatabaseEnabled(boolean databaseEnabled) {
            return this;
        }

        public PRDownloaderConfig build() {
            return new PRDownloaderConfig();
        }
    }
}
