/*
 * Opens the local adMonitor.db database at schema version 3 and defines its single eventList
 * table, whose columns match the fields of EventInfo.
 */
package com.dc.admonitor.sdk.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ADSqlite extends SQLiteOpenHelper {

    private static final String DB_NAME = "adMonitor.db";

    public ADSqlite(Context context) {
        super(context,DB_NAME,null,3);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table if not exists eventList (id integer primary key autoincrement, eventId varchar(10), " +
                "eventName varchar(100), jsonStr varchar(200), timeStamp varchar(20), logicalRegionId varchar(10))");
    }

    /**
     * Any version change drops eventList and recreates it empty, so events stored before an
     * upgrade are lost.
     */
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS eventList");
        onCreate(db);
    }

}
