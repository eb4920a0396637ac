/*
 * Room database that holds the log table and exposes its DAO. Each call to getInstance builds a
 * new database for the given name. It adds migrations from versions 1 and 2, a destructive
 * fallback on downgrade, permission for main-thread queries, and the log worker's executor
 * (DelayedExecutor) for both queries and transactions.
 */
package com.dc.angry.plugin_log.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.dc.angry.plugin_log.executor.DelayedExecutor;

/**
 * 日志 数据库 构造类
 */
public abstract class LogDatabase extends RoomDatabase {
    /**
     * Rebuilds log_table with a new insert_time column. Old rows keep their id and content, and
     * all of them get the time at which the migration runs, so the 30-day window in clean starts
     * from the upgrade.
     */
    private static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE [temp_log_table](" +
                            "  [id] INTEGER PRIMARY KEY NOT NULL," +
                            "  [content] TEXT NOT NULL," +
                            "  [insert_time] INTEGER NOT NULL" +
                            ");");

            database.execSQL("INSERT INTO [temp_log_table]" +
                            "  (" +
                            "  [id]," +
                            "  [content]," +
                            "  [insert_time])" +
                            "  SELECT" +
                            "       [id]," +
                            "       [content]," +
                            "       " + System.currentTimeMillis() + " AS [insert_time]" +
                            "FROM   [log_table];"
            );

            database.execSQL("DROP TABLE [log_table];");
            database.execSQL("ALTER TABLE [temp_log_table] RENAME TO [log_table];");
        }
    };

    private static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // DEFAULT 0 marks every existing row as not deleted.
            database.execSQL("ALTER TABLE [log_table] ADD COLUMN [is_deleted] INTEGER NOT NULL DEFAULT 0");
        }
    };

    public abstract ILogDao getEventLogDao();

    /**
     * 获取 数据库 实例
     *
     * @param name    数据库名
     */
    public static LogDatabase getInstance(Context context, String name) {
        // A downgrade drops all stored logs, and the .db suffix is appended to name.
        return Room.databaseBuilder(
                        context,
                        LogDatabase.class,
                        name + ".db")
                .allowMainThreadQueries()
                .addMigrations(MIGRATION_1_2, MIGRATION_2_3)
                .fallbackToDestructiveMigrationOnDowngrade()
                .setQueryExecutor(DelayedExecutor.getExecutor())
                .setTransactionExecutor(DelayedExecutor.getExecutor())
                .build();
    }

}
