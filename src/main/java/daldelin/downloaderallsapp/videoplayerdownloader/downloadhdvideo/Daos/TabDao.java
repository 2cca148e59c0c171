/*
 * Room data access interface for the TabModel table. It reads all tabs in table order or by id
 * from highest to lowest, and inserts, deletes or updates one TabModel per call.
 */
package daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Daos;

import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Models.UserPrefModels.TabModel;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import java.util.List;

@Dao
public interface TabDao {

    @Query("SELECT * FROM tabmodel")
    List<TabModel> getAll();

    @Query("SELECT * FROM tabmodel ORDER BY id DESC")
    List<TabModel> getAllByLastAdded();

    @Insert
    void insert(TabModel tabModel);

    @Delete
    void delete(TabModel tabModel);

    @Update
    void update(TabModel tabModel);
}
