/*
 * Stores pending events as rows of the eventList table, reads them all back in id order, and
 * deletes them all at once. The database helper is created on first use from the Android context.
 * Each public method is synchronized on this instance, so inserts, reads and deletes never
 * overlap.
 */
package com.dc.angry.inner.service.helper;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dc.angry.api.service.helper.IEventDaoHelper;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.inner.eventdb.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 待上报事件的本地存储（adMonitor.db 的 eventList 表）
 */
@ServiceProvider(IEventDaoHelper.class)
public class EventDaoHelper implements IEventDaoHelper {

    IAndroidService mAndroidService;

    private DatabaseHelper mDatabaseHelper;

    /**
     * The helper is built on the first call rather than at construction, so mAndroidService only
     * has to be ready by then; the writable database is requested on every call.
     */
    private synchronized SQLiteDatabase database() {
        if (mDatabaseHelper == null) {
            mDatabaseHelper = new DatabaseHelper(mAndroidService.getContext());
        }
        return mDatabaseHelper.getWritableDatabase();
    }

    @Override
    public synchronized void insertData(String eventId, String eventName, String jsonStr, String timeStamp, String logicalRegionId) {
        ContentValues values = new ContentValues();
        values.put("eventId", eventId);
        values.put("eventName", eventName);
        values.put("jsonStr", jsonStr);
        values.put("timeStamp", timeStamp);
        values.put("logicalRegionId", logicalRegionId);
        database().insert("eventList", null, values);
    }

    @Override
    public synchronized List<EventInfo> getAllData() {
        List<EventInfo> list = new ArrayList<>();
        // Rows come back in ascending id order. getColumnIndexOrThrow throws if a column is
        // missing, and try-with-resources still closes the cursor in that case.
        try (Cursor cursor = database().query("eventList", null, null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                list.add(new EventInfo(
                        cursor.getInt(cursor.getColumnIndexOrThrow("id")),
                        cursor.getString(cursor.getColumnIndexOrThrow("eventId")),
                        cursor.getString(cursor.getColumnIndexOrThrow("eventName")),
                        cursor.getString(cursor.getColumnIndexOrThrow("jsonStr")),
                        cursor.getString(cursor.getColumnIndexOrThrow("timeStamp")),
                        cursor.getString(cursor.getColumnIndexOrThrow("logicalRegionId"))));
            }
        }
        return list;
    }

    @Override
    public synchronized void deleteTable() {
        // A null where clause removes every row but keeps the table.
        database().delete("eventList", null, null);
    }
}
