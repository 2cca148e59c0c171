package daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Databases.DatabaseClient;

import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Databases.AppDatabase;

import android.arch.persistence.room.Room;
import android.content.Context;

/**
 * Holds the one Room database of the process. Room refuses queries on the main thread, so callers
 * use the DAOs from background tasks.
 */
public class DatabaseClient {

    private static DatabaseClient mInstance;

    private AppDatabase appDatabase;

    private DatabaseClient(Context context) {
        appDatabase = Room.databaseBuilder(context, AppDatabase.class, "app_database").build();
    }

    /**
     * Pass the application context: the first caller's context is kept for the life of the
     * process.
     */
    public static synchronized DatabaseClient getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new DatabaseClient(context);
        }
        return mInstance;
    }

    public AppDatabase getAppDatabase() {
        return appDatabase;
    }
}
