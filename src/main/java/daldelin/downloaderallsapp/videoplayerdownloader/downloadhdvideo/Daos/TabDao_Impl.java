/*
 * Implements TabDao on Room for the TabModel table, with the SQL and the parameter binding held in
 * three adapters built once in the constructor. A write that throws never reaches
 * setTransactionSuccessful, so endTransaction in finally rolls it back. The two reads differ only
 * in ORDER BY. Each takes a pooled RoomSQLiteQuery, reads rows through a cursor and releases both
 * in finally, including when mapping throws.
 */
package daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Daos;

import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Models.UserPrefModels.TabModel;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * DAO implementation. Each write runs in its own transaction, and both reads map every column of
 * tabmodel into a new TabModel.
 */
public class TabDao_Impl implements TabDao {
  private final RoomDatabase __db;

  /**
   * Built once and reused for every insert, rebinding the values on each call.
   */
  private final EntityInsertionAdapter __insertionAdapterOfTabModel;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfTabModel;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfTabModel;

  public TabDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTabModel = new EntityInsertionAdapter<TabModel>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next rowid.
        return "INSERT OR ABORT INTO `TabModel`(`id`,`title`,`url`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TabModel value) {
        // Because of OR ABORT, a nonzero id that already exists fails with a constraint error. The
        // transaction in insert is then not marked successful.
        stmt.bindLong(1, value.id);
        // Null strings go through bindNull because the SQLite bindString call rejects null.
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUrl());
        }
      }
    };
    this.__deletionAdapterOfTabModel = new EntityDeletionOrUpdateAdapter<TabModel>(__db) {
      @Override
      public String createQuery() {
        // Only the id is bound, so the title and url of the passed object don't matter. An id with
        // no matching row deletes nothing and raises no error.
        return "DELETE FROM `TabModel` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TabModel value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfTabModel = new EntityDeletionOrUpdateAdapter<TabModel>(__db) {
      @Override
      public String createQuery() {
        // Every column is rewritten, so a title or url left null in the object becomes NULL in the
        // row.
        return "UPDATE OR ABORT `TabModel` SET `id` = ?,`title` = ?,`url` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TabModel value) {
        stmt.bindLong(1, value.id);
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUrl());
        }
        // Parameter 4 is the WHERE key. It must stay equal to parameter 1.
        stmt.bindLong(4, value.id);
      }
    };
  }

  @Override
  public void insert(TabModel user) {
    // endTransaction in finally commits only if setTransactionSuccessful was reached. An exception
    // from the adapter rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTabModel.insert(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(TabModel user) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfTabModel.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(TabModel user) {
    __db.beginTransaction();
    try {
      __updateAdapterOfTabModel.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<TabModel> getAll() {
    final String _sql = "SELECT * FROM tabmodel";
    // The argument count is 0 because the query has no placeholders. The statement comes from a
    // shared pool and must be released, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are found by name, so their order in the table doesn't matter. A missing column
      // throws IllegalArgumentException.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
      // Sized to the row count. An empty table gives an empty list, never null.
      final List<TabModel> _result = new ArrayList<TabModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TabModel _item;
        _item = new TabModel();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _item.setUrl(_tmpUrl);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TabModel> getAllByLastAdded() {
    // Same mapping as getAll with only the order reversed.
    final String _sql = "SELECT * FROM tabmodel ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Same name lookup as in getAll, so an id column missing from the table throws here too.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
      final List<TabModel> _result = new ArrayList<TabModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TabModel _item;
        _item = new TabModel();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _item.setUrl(_tmpUrl);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
