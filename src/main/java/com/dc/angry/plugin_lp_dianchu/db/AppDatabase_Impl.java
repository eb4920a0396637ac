/*
 * Concrete database behind AppDatabase. It supplies the open helper that creates, validates and
 * drops the game_account and agreement_table tables. It also provides the invalidation tracker for
 * those two tables, a clear-all operation, and lazily created DAOs. Room calls createOpenHelper
 * while building the instance. The helper's delegate creates the schema on a new file, validates
 * it against the expected table descriptions on later opens, and on open hands the live database
 * to the base class. The identity hash written to room_master_table is checked against the one
 * given to RoomOpenHelper to detect a schema that changed without a version bump.
 */
package com.dc.angry.plugin_lp_dianchu.db;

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
    // Cached DAO instances. They are volatile so the unlocked fast-path read in the getters sees a
    // fully constructed object.
    private volatile AccountDao _accountDao;

    private volatile AgreementDao _agreementDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate(1) carries schema version 1, matching the version in AppDatabase's @Database
        // annotation. A stored version that differs sends the open through migration handling.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Column types follow the entity fields. String becomes TEXT, and int and boolean
                // become INTEGER NOT NULL. The boxed Long last_login_time becomes nullable
                // INTEGER, and the @NonNull uid becomes TEXT NOT NULL primary key.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `game_account` (`account_type` TEXT, `longe_token` TEXT, `refresh_token` TEXT, `uid` TEXT NOT NULL, `last_login_time` INTEGER, `user_name` TEXT, `count` INTEGER NOT NULL, `account` TEXT, `password` TEXT, `is_delete` INTEGER NOT NULL, `phone_num` TEXT, `current_login_account` INTEGER NOT NULL, PRIMARY KEY(`uid`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `agreement_table` (`languagerange` TEXT, `content` TEXT, `doc_type` TEXT, `versition` TEXT, `language_and_doc_type` TEXT NOT NULL, PRIMARY KEY(`language_and_doc_type`))");
                // room_master_table keeps one row, id 42, holding the schema identity hash. INSERT
                // OR REPLACE keeps that row single on repeated writes.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd2239260ddccd4b94a2a1d83532351ea')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Drops both entity tables, then tells every registered callback about the
                // destructive migration. room_master_table is not dropped here.
                _db.execSQL("DROP TABLE IF EXISTS `game_account`");
                _db.execSQL("DROP TABLE IF EXISTS `agreement_table`");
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
                // Stores the open database on the base class first. Only then is the invalidation
                // tracker set up on it and the callbacks told.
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
                // Removes any full-text-search sync triggers before a migration runs.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Expected column set for game_account. Each Column gives the name, type affinity,
                // not-null flag and primary-key position (1 for uid, 0 for the rest), with no
                // default value.
                final HashMap<String, TableInfo.Column> _columnsGameAccount = new HashMap<String, TableInfo.Column>(12);
                _columnsGameAccount.put("account_type", new TableInfo.Column("account_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsGameAccount.put("longe_token", new TableInfo.Column("longe_token", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsGameAccount.put("refresh_token", new TableInfo.Column("refresh_token", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsGameAccount.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsGameAccount.put("last_login_time", new TableInfo.Column("last_login_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsGameAccount.put("user_name", new TableInfo.Column("user_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsGameAccount.put("count", new TableInfo.Column("count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsGameAccount.put("account", new TableInfo.Column("account", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsGameAccount.put("password", new TableInfo.Column("password", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsGameAccount.put("is_delete", new TableInfo.Column("is_delete", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsGameAccount.put("phone_num", new TableInfo.Column("phone_num", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsGameAccount.put("current_login_account", new TableInfo.Column("current_login_account", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysGameAccount = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesGameAccount = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoGameAccount = new TableInfo("game_account", _columnsGameAccount, _foreignKeysGameAccount, _indicesGameAccount);
                // Reads the real table from the file and compares it with the expected
                // description. Any difference in columns, foreign keys or indices fails
                // validation, with both descriptions in the message, and the open then fails.
                final TableInfo _existingGameAccount = TableInfo.read(_db, "game_account");
                if (!_infoGameAccount.equals(_existingGameAccount)) {
                    return new RoomOpenHelper.ValidationResult(false, "game_account(com.dc.angry.plugin_lp_dianchu.db.GameAccountBean).\n"
                            + " Expected:\n" + _infoGameAccount + "\n"
                            + " Found:\n" + _existingGameAccount);
                }
                // Same check for agreement_table. Its only not-null and primary-key column is
                // language_and_doc_type.
                final HashMap<String, TableInfo.Column> _columnsAgreementTable = new HashMap<String, TableInfo.Column>(5);
                _columnsAgreementTable.put("languagerange", new TableInfo.Column("languagerange", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAgreementTable.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAgreementTable.put("doc_type", new TableInfo.Column("doc_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAgreementTable.put("versition", new TableInfo.Column("versition", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAgreementTable.put("language_and_doc_type", new TableInfo.Column("language_and_doc_type", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysAgreementTable = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesAgreementTable = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoAgreementTable = new TableInfo("agreement_table", _columnsAgreementTable, _foreignKeysAgreementTable, _indicesAgreementTable);
                final TableInfo _existingAgreementTable = TableInfo.read(_db, "agreement_table");
                if (!_infoAgreementTable.equals(_existingAgreementTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "agreement_table(com.dc.angry.plugin_lp_dianchu.db.AgreementBean).\n"
                            + " Expected:\n" + _infoAgreementTable + "\n"
                            + " Found:\n" + _existingAgreementTable);
                }
                // Reached only when both tables matched, so the schema is accepted.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "d2239260ddccd4b94a2a1d83532351ea", "9ad5126c40db5e11b2ed430a242388ed");
        // Carries the context and file name from the builder's configuration plus the callback
        // above. The configured factory then creates the actual helper from it.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables and no views, so the tracker watches only the two entity
        // tables named here.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "game_account","agreement_table");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, even though the DAOs are allowed to run there.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Both deletes run in one transaction, so either both tables are emptied or neither
            // is.
            _db.execSQL("DELETE FROM `game_account`");
            _db.execSQL("DELETE FROM `agreement_table`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full WAL checkpoint is run. VACUUM runs only when no
            // transaction is still open, since SQLite cannot vacuum inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public AccountDao getAccountDao() {
        // Double-checked lazy creation. The volatile read skips the lock once the DAO exists, and
        // the second null check inside the lock keeps two threads from creating two DAOs.
        if (_accountDao != null) {
            return _accountDao;
        } else {
            synchronized(this) {
                if(_accountDao == null) {
                    _accountDao = new AccountDao_Impl(this);
                }
                return _accountDao;
            }
        }
    }

    @Override
    public AgreementDao getAgreementDao() {
        // Same pattern as getAccountDao, so each database holds exactly one AgreementDao_Impl.
        if (_agreementDao != null) {
            return _agreementDao;
        } else {
            synchronized(this) {
                if(_agreementDao == null) {
                    _agreementDao = new AgreementDao_Impl(this);
                }
                return _agreementDao;
            }
        }
    }
}
