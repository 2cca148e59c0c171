/*
 * Supplies Room with the SQLite open helper, the invalidation tracker and the DAO instances for
 * AppDatabase. createOpenHelper wraps a RoomOpenHelper delegate that creates, drops and, after a
 * migration, checks the FinishedModel and TabModel tables. Its onOpen stores the connection and
 * starts change tracking before any builder callback sees it. clearAllTables empties both tables
 * in one transaction, then checkpoints and vacuums the file. The two DAO getters each build one
 * instance on first use and hand that same instance to every later caller.
 */
package daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Databases;

import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Daos.FinishedDao;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Daos.FinishedDao_Impl;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Daos.TabDao;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Daos.TabDao_Impl;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Database implementation in the shape Room's annotation processor generates; Room.databaseBuilder
 * loads it by the name AppDatabase_Impl. The identity hash (here the MD5 of the two CREATE TABLE
 * statements) is stored in room_master_table when the tables are created and checked on every
 * open, so it must change whenever the schema does.
 */
public class AppDatabase_Impl extends AppDatabase {
  /**
   * Written once under the lock in finishedDao(); volatile, so a thread taking the unlocked fast
   * path sees a fully built instance.
   */
  private volatile FinishedDao _finishedDao;

  /**
   * Same rule as _finishedDao, guarded by the same lock on this object in tabDao().
   */
  private volatile TabDao _tabDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's 1 is the schema version, and the first string after the delegate must equal
    // the hash inserted into room_master_table in createAllTables. Opening compares them, so
    // editing one without the other makes every open fail.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column order and types must match FinishedModel, TabModel and their DAO implementations.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FinishedModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `savepath` TEXT, `size` TEXT, `thumbnail` TEXT, `title` TEXT, `url` TEXT, `website` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TabModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `url` TEXT)");
        // room_master_table has one row, id 42; INSERT OR REPLACE overwrites that row, so
        // recreating the tables never leaves two hashes behind.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"5f4ed5e499f68a10c30c7e4227d778c7\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the two entity tables are dropped; room_master_table stays, and createAllTables, if
        // run next, replaces its row.
        _db.execSQL("DROP TABLE IF EXISTS `FinishedModel`");
        _db.execSQL("DROP TABLE IF EXISTS `TabModel`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks holds the callbacks given to the database builder and is null when none were
        // added; each one gets onCreate in list order, after the tables exist.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open connection on the RoomDatabase, then sets up change tracking on it
        // before any builder callback sees the database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      /**
       * Runs after a migration. Each table read back from SQLite must equal the schema the
       * entities describe, or opening fails.
       */
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Each Column gives name, SQL type, NOT NULL flag and position in the primary key, so 1
        // for id and 0 for every other column; capacity 7 matches the seven columns.
        final HashMap<String, TableInfo.Column> _columnsFinishedModel = new HashMap<String, TableInfo.Column>(7);
        _columnsFinishedModel.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsFinishedModel.put("savepath", new TableInfo.Column("savepath", "TEXT", false, 0));
        _columnsFinishedModel.put("size", new TableInfo.Column("size", "TEXT", false, 0));
        _columnsFinishedModel.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", false, 0));
        _columnsFinishedModel.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsFinishedModel.put("url", new TableInfo.Column("url", "TEXT", false, 0));
        _columnsFinishedModel.put("website", new TableInfo.Column("website", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFinishedModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFinishedModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFinishedModel = new TableInfo("FinishedModel", _columnsFinishedModel, _foreignKeysFinishedModel, _indicesFinishedModel);
        // TableInfo.read takes the live table's columns, foreign keys and indices from SQLite;
        // equals compares them with the expected description, so an extra column or a changed type
        // makes the open throw.
        final TableInfo _existingFinishedModel = TableInfo.read(_db, "FinishedModel");
        if (! _infoFinishedModel.equals(_existingFinishedModel)) {
          throw new IllegalStateException("Migration didn't properly handle FinishedModel(daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Models.UserPrefModels.FinishedModel).\n"
                  + " Expected:\n" + _infoFinishedModel + "\n"
                  + " Found:\n" + _existingFinishedModel);
        }
        final HashMap<String, TableInfo.Column> _columnsTabModel = new HashMap<String, TableInfo.Column>(3);
        _columnsTabModel.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsTabModel.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsTabModel.put("url", new TableInfo.Column("url", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTabModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTabModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTabModel = new TableInfo("TabModel", _columnsTabModel, _foreignKeysTabModel, _indicesTabModel);
        final TableInfo _existingTabModel = TableInfo.read(_db, "TabModel");
        if (! _infoTabModel.equals(_existingTabModel)) {
          throw new IllegalStateException("Migration didn't properly handle TabModel(daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Models.UserPrefModels.TabModel).\n"
                  + " Expected:\n" + _infoTabModel + "\n"
                  + " Found:\n" + _existingTabModel);
        }
      }
    }, "5f4ed5e499f68a10c30c7e4227d778c7", "839bf5ea2054de00766827ad4676550f");
    // Names the database file after configuration.name and routes open events to the
    // RoomOpenHelper callback; the factory chosen on the builder makes the actual helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Writes to the tables listed here notify observers; a new entity table must be added here as
    // well.
    return new InvalidationTracker(this, "FinishedModel","TabModel");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, since the deletes and VACUUM run synchronously.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so either both tables are emptied or, if a statement
      // fails, neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `FinishedModel`");
      _db.execSQL("DELETE FROM `TabModel`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction ends: a full WAL checkpoint writes the log back into the main
      // file, and the cursor is closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when this connection is still in
      // an outer one, such as when clearAllTables was itself called inside a transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Made on first use; the double check under the lock keeps it to one instance per database.
   */
  @Override
  public FinishedDao finishedDao() {
    if (_finishedDao != null) {
      return _finishedDao;
    } else {
      synchronized(this) {
        if(_finishedDao == null) {
          _finishedDao = new FinishedDao_Impl(this);
        }
        return _finishedDao;
      }
    }
  }

  @Override
  public TabDao tabDao() {
    // Same single lazy instance as finishedDao, built on first use.
    if (_tabDao != null) {
      return _tabDao;
    } else {
      synchronized(this) {
        if(_tabDao == null) {
          _tabDao = new TabDao_Impl(this);
        }
        return _tabDao;
      }
    }
  }
}
