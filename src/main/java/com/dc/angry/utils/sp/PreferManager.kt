/*
 * Keeps two named SharedPreferences files, each behind a Store, and reads a key with the getter
 * that matches the runtime type of the default value. Each access asks Utils for the Application
 * to open the file, so Utils.init must run first. Writes choose the putter from the value's type,
 * turn null into a removal, store any other object as its toString() text, and commit with apply.
 */
package com.dc.angry.utils.sp

import android.content.Context
import android.content.SharedPreferences
import com.dc.angry.utils.common.Utils

/**
 * SharedPreferences 存取：默认存储与设备存储，值为基本类型或字符串（对象先转成 JSON 字符串）。
 * PreferManager 自身的 get/set/remove 使用默认存储。
 */
object PreferManager {

    private val DEFAULT = Store("dc_sdk_prefer")
    private val DEVICE = Store("dc_sdk_device_prefer")

    @JvmStatic
    fun useDefault(): Store = DEFAULT

    @JvmStatic
    fun useDevice(): Store = DEVICE

    @JvmStatic
    operator fun <T> get(key: String, def: T): T = DEFAULT[key, def]

    @JvmStatic
    operator fun set(key: String, value: Any?) {
        DEFAULT[key] = value
    }

    @JvmStatic
    fun <T> remove(key: String, def: T): T = DEFAULT.remove(key, def)

    class Store internal constructor(private val name: String) {

        // Opened on every call instead of being cached; the platform keeps one instance per file
        // name, so repeated calls stay cheap.
        private fun sp(): SharedPreferences =
            Utils.getApp().getSharedPreferences(name, Context.MODE_PRIVATE)

        /**
         * 按默认值的类型读取，没有该键时返回默认值
         */
        @Suppress("UNCHECKED_CAST")
        operator fun <T> get(key: String, def: T): T {
            val sp = sp()
            // Checking contains first means a missing key returns def itself, even when def is
            // null.
            if (!sp.contains(key)) {
                return def
            }
            // The default's type picks the getter, so a key stored as Int read with a Long default
            // throws ClassCastException. A null or other-typed default returns the raw stored
            // value under an unchecked cast: a stored Int read with a null String default fails
            // only where the caller uses it as a String.
            return when (def) {
                is Boolean -> sp.getBoolean(key, def)
                is Int -> sp.getInt(key, def)
                is Long -> sp.getLong(key, def)
                is Float -> sp.getFloat(key, def)
                is String -> sp.getString(key, def)
                else -> sp.all[key]
            } as T
        }

        operator fun set(key: String, value: Any?) {
            val editor = sp().edit()
            when (value) {
                // Null removes the key, so a later get returns the default; Double and other types
                // take the string branch, so 1.5 is stored as "1.5".
                null -> editor.remove(key)
                is Boolean -> editor.putBoolean(key, value)
                is Int -> editor.putInt(key, value)
                is Long -> editor.putLong(key, value)
                is Float -> editor.putFloat(key, value)
                else -> editor.putString(key, value.toString())
            }
            editor.apply()
        }

        /**
         * 删除该键，返回删除前的值（没有时为默认值）
         */
        fun <T> remove(key: String, def: T): T {
            // Reads with the same type rules as get, then removes the key in a separate edit.
            val old = get(key, def)
            sp().edit().remove(key).apply()
            return old
        }
    }
}
