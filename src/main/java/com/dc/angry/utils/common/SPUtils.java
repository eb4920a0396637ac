/*
 * Keeps one private SharedPreferences file behind a lazily built process-wide instance, opened
 * through the Application held by Utils, so Utils.init must run before the first getInstance call.
 * Each put opens its own editor for a single key and commits with apply, which updates the
 * in-memory values at once and writes to disk later.
 */
package com.dc.angry.utils.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 通用 SharedPreferences 存储（文件 spUtils）
 */
public class SPUtils {

    private static final String SP_NAME = "spUtils";
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile SPUtils sInstance;

    private final SharedPreferences sp;

    private SPUtils(SharedPreferences sp) {
        this.sp = sp;
    }

    public static SPUtils getInstance() {
        if (sInstance == null) {
            synchronized (SPUtils.class) {
                if (sInstance == null) {
                    sInstance = new SPUtils(Utils.getApp().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE));
                }
            }
        }
        return sInstance;
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void put(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    /**
     * Returns defValue only when the key is absent; a key stored with another type makes
     * SharedPreferences throw ClassCastException.
     */
    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public boolean contains(String key) {
        return sp.contains(key);
    }
}
