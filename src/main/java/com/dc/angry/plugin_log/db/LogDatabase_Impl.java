/*
 * Concrete LogDatabase that opens the SQLite file at schema version 3, creates or validates
 * log_table, tracks that table for invalidation, and lazily creates one ILogDao_Impl. On open,
 * Room compares the stored identity hash and version. Migrations run between onPreMigrate and
 * onPostMigrate, and onValidateSchema then checks the resulting table against the expected
 * columns.
 */
package com.dc.angry.plugin_log.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LogDatabase_Impl extends LogDatabase {
  // volatile, so the double-checked lazy creation in getEventLogDao publishes a fully built DAO to
  // other threads.
  private volatile ILogDao _iLogDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Fresh installs get id as AUTOINCREMENT and all four columns as NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `log_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content` TEXT NOT NULL, `insert_time` INTEGER NOT NULL, `is_deleted` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records the schema identity hash in the fixed row 42, which Room reads back on later
        // opens to detect a schema change made without a version bump.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd8cd708d798da44343586555e9317c95')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used for destructive migration, such as a downgrade, after which the registered
        // callbacks are told.
        _db.execSQL("DROP TABLE IF EXISTS `log_table`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open database is recorded and the invalidation tracker started before user callbacks
        // see the database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes any FTS sync triggers before migrations run.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsLog_table = new HashMap<String, TableInfo.Column>(4);
        // Column arguments are name, type, not-null, primary-key position, default value and
        // origin. Only id is part of the primary key, at position 1.
        _columnsLog_table.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsLog_table.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, 1));
        _columnsLog_table.put("insert_time", new TableInfo.Column("insert_time", "INTEGER", true, 0, null, 1));
        _columnsLog_table.put("is_deleted", new TableInfo.Column("is_deleted", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLog_table = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLog_table = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLog_table = new TableInfo("log_table", _columnsLog_table, _foreignKeysLog_table, _indicesLog_table);
        final TableInfo _existingLog_table = TableInfo.read(_db, "log_table");
        // A mismatch, for example a missing is_deleted column, returns a failed result that
        // includes the expected and found table descriptions.
        if (! _infoLog_table.equals(_existingLog_table)) {
          return new RoomOpenHelper.ValidationResult(false, "log_table(com.dc.angry.plugin_log.db.ILogDao.Element).\n"
                  + " Expected:\n" + _infoLog_table + "\n"
                  + " Found:\n" + _existingLog_table);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "d8cd708d798da44343586555e9317c95", "b13e302aa28dd0324e0826999f4fbb84");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the builder configuration supplies the actual SQLite helper.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only log_table is observed; there are no shadow tables or view tables.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "log_table");
  }

  @Override
  public void clearAllTables() {
    // Unlike the DAO calls, this method refuses to run on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `log_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the delete, a full WAL checkpoint runs. VACUUM follows only outside an enclosing
      // transaction, because SQLite rejects VACUUM inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ILogDao getEventLogDao() {
    // Fast path without locking once the DAO exists. The synchronized block checks again, so only
    // one instance is ever built per database.
    if (_iLogDao != null) {
      return _iLogDao;
    } else {
      synchronized(this) {
        if(_iLogDao == null) {
          _iLogDao = new ILogDao_Impl(this);
        }
        return _iLogDao;
      }
    }
  }
}
