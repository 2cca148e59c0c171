/*
 * Implements FinishedDao on a RoomDatabase with SQL over the FinishedModel table. The constructor
 * builds one reusable adapter or statement per kind of write: an insert, a delete by id, an update
 * by id and a table-wide delete. Each write runs inside its own transaction and is marked
 * successful only after the statement returns, so a thrown error rolls it back. The two reads map
 * every cursor row to a new FinishedModel by column name and differ only in their ORDER BY.
 */
package daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Daos;

import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Models.UserPrefModels.FinishedModel;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class FinishedDao_Impl implements FinishedDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfFinishedModel;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfFinishedModel;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfFinishedModel;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public FinishedDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds columns with 1-based indexes in the order listed in the INSERT text: id, savepath,
    // size, thumbnail, title, url, website.
    this.__insertionAdapterOfFinishedModel = new EntityInsertionAdapter<FinishedModel>(__db) {
      @Override
      public String createQuery() {
        // With nullif, an id of 0 is sent as NULL, while any other id, such as 5, is sent as is.
        // OR ABORT makes a constraint violation throw and undo this statement.
        return "INSERT OR ABORT INTO `FinishedModel`(`id`,`savepath`,`size`,`thumbnail`,`title`,`url`,`website`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FinishedModel value) {
        stmt.bindLong(1, value.id);
        // Each String field that is null is bound as SQL NULL, so bindString is never given null.
        if (value.getSavepath() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSavepath());
        }
        if (value.getSize() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSize());
        }
        if (value.getThumbnail() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getThumbnail());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTitle());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUrl());
        }
        if (value.getWebsite() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getWebsite());
        }
      }
    };
    // Only the id is bound, so a delete matches by key alone and removes nothing when no row has
    // that id.
    this.__deletionAdapterOfFinishedModel = new EntityDeletionOrUpdateAdapter<FinishedModel>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `FinishedModel` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FinishedModel value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfFinishedModel = new EntityDeletionOrUpdateAdapter<FinishedModel>(__db) {
      @Override
      public String createQuery() {
        // The id appears twice: slot 1 sets it and slot 8 selects the row, and both get value.id,
        // so the key stays the same. All other columns are overwritten from the model, nulls
        // included.
        return "UPDATE OR ABORT `FinishedModel` SET `id` = ?,`savepath` = ?,`size` = ?,`thumbnail` = ?,`title` = ?,`url` = ?,`website` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FinishedModel value) {
        stmt.bindLong(1, value.id);
        if (value.getSavepath() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSavepath());
        }
        if (value.getSize() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSize());
        }
        if (value.getThumbnail() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getThumbnail());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTitle());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUrl());
        }
        if (value.getWebsite() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getWebsite());
        }
        // Binds the WHERE id; when no row has it, the update changes nothing.
        stmt.bindLong(8, value.id);
      }
    };
    // One compiled statement is shared across deleteAll calls; acquire hands it out and release
    // returns it for reuse.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM finishedmodel";
        return _query;
      }
    };
  }

  @Override
  public void insert(FinishedModel user) {
    // setTransactionSuccessful runs only if insert returns. If insert throws, endTransaction in
    // finally rolls the insert back and the exception reaches the caller.
    __db.beginTransaction();
    try {
      __insertionAdapterOfFinishedModel.insert(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(FinishedModel user) {
    __db.beginTransaction();
    try {
      // handle runs the DELETE for this one model inside the same transaction pattern as insert.
      __deletionAdapterOfFinishedModel.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(FinishedModel model) {
    __db.beginTransaction();
    try {
      // A failure before setTransactionSuccessful leaves the stored row as it was.
      __updateAdapterOfFinishedModel.handle(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction and released after endTransaction in
    // finally, so it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<FinishedModel> getAll() {
    final String _sql = "SELECT * FROM finishedmodel";
    // The 0 is the number of bind arguments, since the query has no placeholders; the finally
    // block releases this query object.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before the loop; getColumnIndexOrThrow throws
      // if a column is absent.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfSavepath = _cursor.getColumnIndexOrThrow("savepath");
      final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
      final int _cursorIndexOfThumbnail = _cursor.getColumnIndexOrThrow("thumbnail");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
      final int _cursorIndexOfWebsite = _cursor.getColumnIndexOrThrow("website");
      // The list is sized from the row count, and an empty table yields an empty list, not null.
      final List<FinishedModel> _result = new ArrayList<FinishedModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FinishedModel _item;
        _item = new FinishedModel();
        // id is read with getInt; the other columns are read as strings into the matching setters.
        _item.id = _cursor.getInt(_cursorIndexOfId);
        final String _tmpSavepath;
        _tmpSavepath = _cursor.getString(_cursorIndexOfSavepath);
        _item.setSavepath(_tmpSavepath);
        final String _tmpSize;
        _tmpSize = _cursor.getString(_cursorIndexOfSize);
        _item.setSize(_tmpSize);
        final String _tmpThumbnail;
        _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
        _item.setThumbnail(_tmpThumbnail);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _item.setUrl(_tmpUrl);
        final String _tmpWebsite;
        _tmpWebsite = _cursor.getString(_cursorIndexOfWebsite);
        _item.setWebsite(_tmpWebsite);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even when mapping throws, so neither stays
      // open.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<FinishedModel> getAllByLastAdded() {
    // The mapping is the same as getAll, but rows come back by id from highest to lowest, so ids
    // 1, 2, 3 are returned as 3, 2, 1.
    final String _sql = "SELECT * FROM finishedmodel ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfSavepath = _cursor.getColumnIndexOrThrow("savepath");
      final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
      final int _cursorIndexOfThumbnail = _cursor.getColumnIndexOrThrow("thumbnail");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
      final int _cursorIndexOfWebsite = _cursor.getColumnIndexOrThrow("website");
      final List<FinishedModel> _result = new ArrayList<FinishedModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FinishedModel _item;
        _item = new FinishedModel();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        final String _tmpSavepath;
        _tmpSavepath = _cursor.getString(_cursorIndexOfSavepath);
        _item.setSavepath(_tmpSavepath);
        final String _tmpSize;
        _tmpSize = _cursor.getString(_cursorIndexOfSize);
        _item.setSize(_tmpSize);
        final String _tmpThumbnail;
        _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
        _item.setThumbnail(_tmpThumbnail);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _item.setUrl(_tmpUrl);
        final String _tmpWebsite;
        _tmpWebsite = _cursor.getString(_cursorIndexOfWebsite);
        _item.setWebsite(_tmpWebsite);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
