// Stand-in for PRDownloader: the app downloads through FileDownloader, so only the set-up call is
// kept.
package com.downloader;

import android.content.Context;

/**
 * Download library entry point. Nothing downloads through it, so initialize has nothing to set up.
 */
public class PRDownloader {

    public static void initialize(Context context, PRDownloaderConfig config) {
    }
}
