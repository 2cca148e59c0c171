// Stand-in for PRDownloader's PRDownloaderConfig: the settings BaseApplication passes.
package com.downloader;

/**
 * Timeouts in milliseconds and whether download state is kept in a database. Made through
 * newBuilder().
 */
public class PRDownloaderConfig {
    private final int readTimeout;
    private final int connectTimeout;
    private final boolean databaseEnabled;

    private PRDownloaderConfig(Builder builder) {
        readTimeout = builder.readTimeout;
        connectTimeout = builder.connectTimeout;
        databaseEnabled = builder.databaseEnabled;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public boolean isDatabaseEnabled() {
        return databaseEnabled;
    }

    public static class Builder {
        private int readTimeout;
        private int connectTimeout;
        private boolean databaseEnabled;

        public Builder setReadTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        public Builder setConnectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public Builder setDatabaseEnabled(boolean databaseEnabled) {
            this.databaseEnabled = databaseEnabled;
            return this;
        }

        public PRDownloaderConfig build() {
            return new PRDownloaderConfig(this);
        }
    }
}
