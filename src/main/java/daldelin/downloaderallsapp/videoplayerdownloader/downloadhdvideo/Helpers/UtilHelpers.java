package daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Helpers;

import okhttp3.OkHttpClient;

/**
 * Process-wide helpers. The OkHttp client is built once, so every Retrofit instance shares its
 * connection pool and GenericInterceptor's headers.
 */
public class UtilHelpers {
    private static UtilHelpers mInstance;
    private OkHttpClient client;

    private UtilHelpers() {
    }

    public static synchronized UtilHelpers getInstance() {
        if (mInstance == null) {
            mInstance = new UtilHelpers();
        }
        return mInstance;
    }

    /**
     * Built on first use; later calls return the same client.
     */
    public synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .addInterceptor(new GenericInterceptor())
                    .build();
        }
        return client;
    }
}
