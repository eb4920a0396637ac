/*
 * Keeps translated text in a local SQLite table keyed by a caller-supplied string, behind one
 * process-wide instance. init must run before query and save do anything; until then query returns
 * null and save drops the entry silently. All three methods are synchronized on the instance, so
 * the lazy helper setup does not interleave with reads or writes.
 */
package com.dc.angry.plugin_t_translate.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 翻译缓存：以 MD5(原文 + 目标语言) 为键，保存译文
 */
public class TranslationCache {

	private static final String DB_NAME = "dc_translation_cache.db";
	private static final String TABLE = "translation";

	private static final TranslationCache INSTANCE = new TranslationCache();

	private SQLiteOpenHelper helper;

	public static TranslationCache getInstance() {
		return INSTANCE;
	}

	public synchronized void init(Context context) {
		if (helper != null) {
			return;
		}
		// The application context is passed so the singleton's helper does not keep a caller's
		// Activity alive. The schema is version 1 and onUpgrade does nothing.
		helper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				// cache_key is the primary key, so each key maps to at most one row.
				db.execSQL("CREATE TABLE " + TABLE + " (cache_key TEXT PRIMARY KEY, content TEXT NOT NULL)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	/**
	 * @return 缓存的译文，没有时为 null
	 */
	public synchronized String query(String key) {
		if (helper == null) {
			return null;
		}
		try (Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[]{"content"}, "cache_key = ?", new String[]{key}, null, null, null)) {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		}
	}

	public synchronized void save(String key, String text) {
		if (helper == null) {
			return;
		}
		ContentValues values = new ContentValues();
		values.put("cache_key", key);
		values.put("content", text);
		// CONFLICT_REPLACE makes save an upsert: saving an existing key replaces its content
		// rather than failing.
		helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}
}
