// Stand-in for PRDownloader's Progress: the byte counts MainActivity keeps for its broadcasts.
package com.downloader;

/**
 * Bytes downloaded so far and the total size in bytes.
 */
public class Progress {
    public long currentBytes;
    public long totalBytes;

    public Progress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}
