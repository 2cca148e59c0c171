package daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Databases;

import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Daos.FinishedDao;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Daos.TabDao;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Models.UserPrefModels.FinishedModel;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Models.UserPrefModels.TabModel;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

/**
 * The app's Room database: finished downloads and browser tabs. Room.databaseBuilder instantiates
 * AppDatabase_Impl, found by name next to this class.
 */
@Database(entities = {FinishedModel.class, TabModel.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    public abstract FinishedDao finishedDao();

    public abstract TabDao tabDao();
}
