/*
 * Concrete Room implementation of AppDatabase. It builds the SQLite open helper whose callback
 * creates, drops, validates and opens the protocol_table schema. It also sets up change tracking
 * for that table and hands out one AgreementDao_Impl per database. Room calls createOpenHelper and
 * createInvalidationTracker while building the database. The schema written here must agree with
 * ProtocolBean and with version 1 in AppDatabase, or the validation step rejects the open.
 */
package com.dc.angry.plugin_dc_protocol.db;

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
public final class AppDatabase_Impl extends AppDatabase {
    private volatile AgreementDao _agreementDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate version 1 matches the @Database version. The same identity string given at the
        // end of this call is written into room_master_table in createAllTables, so a freshly
        // created file passes RoomOpenHelper's identity comparison.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Only language_and_doc_type is NOT NULL and it is the sole primary key, so at
                // most one row exists per combined key; the other four columns may hold null.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `protocol_table` (`language_and_doc_type` TEXT NOT NULL, `language` TEXT, `content` TEXT, `doc_type` TEXT, `version` TEXT, PRIMARY KEY(`language_and_doc_type`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on a fixed id keeps room_master_table at a single row even if
                // creation runs again.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd0a1525e1ac67d69cb31f0dc5fea8db6')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Only protocol_table is dropped. Registered callbacks are then told that a
                // destructive migration happened so they can react before tables are recreated.
                _db.execSQL("DROP TABLE IF EXISTS `protocol_table`");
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
                // mDatabase is set and the invalidation tracker initialised before user callbacks
                // run, so an onOpen callback can already query through the database.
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
                // FTS sync triggers are removed before any migration step; this schema has no FTS
                // tables, so nothing else happens here.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Expected layout: the key column has notNull true and primary-key position 1,
                // while every other column has false and 0. All types are TEXT and none has a
                // default.
                final HashMap<String, TableInfo.Column> _columnsProtocolTable = new HashMap<String, TableInfo.Column>(5);
                _columnsProtocolTable.put("language_and_doc_type", new TableInfo.Column("language_and_doc_type", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProtocolTable.put("language", new TableInfo.Column("language", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProtocolTable.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProtocolTable.put("doc_type", new TableInfo.Column("doc_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProtocolTable.put("version", new TableInfo.Column("version", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysProtocolTable = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesProtocolTable = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoProtocolTable = new TableInfo("protocol_table", _columnsProtocolTable, _foreignKeysProtocolTable, _indicesProtocolTable);
                final TableInfo _existingProtocolTable = TableInfo.read(_db, "protocol_table");
                // The expected TableInfo is compared with what TableInfo.read finds in the real
                // file. On any difference in columns, keys or indices, a failed result is returned
                // carrying both descriptions, and Room refuses to open the database.
                if (!_infoProtocolTable.equals(_existingProtocolTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "protocol_table(com.dc.angry.plugin_dc_protocol.bean.ProtocolBean).\n"
                            + " Expected:\n" + _infoProtocolTable + "\n"
                            + " Found:\n" + _existingProtocolTable);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "d0a1525e1ac67d69cb31f0dc5fea8db6", "d0a1525e1ac67d69cb31f0dc5fea8db6");
        // The file name comes from the builder configuration, which AppDatabase sets to
        // dc_protocol.db.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only protocol_table is observed, with no shadow tables and no views, so observers fire
        // just for writes to that table.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "protocol_table");
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        // All rows are deleted inside a transaction. The finally block ends the transaction even
        // if the delete throws, then forces a full WAL checkpoint. VACUUM follows only when no
        // outer transaction is still open, because SQLite cannot VACUUM inside one.
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `protocol_table`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public AgreementDao getAgreementDao() {
        // Double-checked creation on this database's monitor: the DAO is built once and the
        // volatile field lets later calls skip the lock.
        if (_agreementDao != null) {
            return _agreementDao;
        } else {
            synchronized (this) {
                if (_agreementDao == null) {
                    _agreementDao = new AgreementDao_Impl(this);
                }
                return _agreementDao;
            }
        }
    }
}
