/*
 * Opens the local SQLite database that holds the eventList table of recorded events, creating the
 * table on first use.
 */
package com.dc.angry.inner.eventdb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "adMonitor.db"; //数据库名称
    /**
     * Raising this version makes onUpgrade run on existing installs.
     */
    private static final int DB_VERSION = 3; //数据库版本

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String tableSql = "create table if not exists eventList " +
                "(id integer primary key autoincrement, eventId varchar(10), " +
                "eventName varchar(100), jsonStr varchar(200), timeStamp varchar(20), logicalRegionId varchar(10))";
        //id 为主键且值为自增
        db.execSQL(tableSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Upgrades drop the table and recreate it, so every stored event row is lost, whatever the
        // old version was.
        String sql = "DROP TABLE IF EXISTS eventList";
        sqLiteDatabase.execSQL(sql);
        onCreate(sqLiteDatabase);
    }
}
