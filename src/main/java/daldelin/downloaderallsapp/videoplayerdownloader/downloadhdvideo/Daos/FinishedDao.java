/*
 * Room data access interface for the FinishedModel table. It reads all rows in table order or by
 * id from highest to lowest, inserts, deletes and updates single models, and clears the table.
 * FinishedDao_Impl carries out each method with plain SQL.
 */
package daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Daos;

import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Models.UserPrefModels.FinishedModel;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import java.util.List;

@Dao
public interface FinishedDao {

    @Query("SELECT * FROM finishedmodel")
    List<FinishedModel> getAll();

    @Query("SELECT * FROM finishedmodel ORDER BY id DESC")
    List<FinishedModel> getAllByLastAdded();

    @Insert
    void insert(FinishedModel finishedModel);

    @Delete
    void delete(FinishedModel finishedModel);

    @Query("DELETE FROM finishedmodel")
    void deleteAll();

    @Update
    public void update(FinishedModel finishedModel);
}
