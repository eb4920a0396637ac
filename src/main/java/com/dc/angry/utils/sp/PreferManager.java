package com.dc.angry.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.dc.angry.utils.common.Utils;

/**
 * SharedPreferences 存取：默认存储与设备存储，值为基本类型或字符串（对象先转成 JSON 字符串）。
 * 静态方法使用默认存储。
 */
public class PreferManager {

    private static final String DEFAULT_NAME = "dc_sdk_prefer";
    private static final String DEVICE_NAME = "dc_sdk_device_prefer";

    private static final Store DEFAULT = new Store(DEFAULT_NAME);
    private static final Store DEVICE = new Store(DEVICE_NAME);

    private PreferManager() {
    }

    public static Store useDefault() {
        return DEFAULT;
    }

    public static Store useDevice() {
        return DEVICE;
    }

    public static <T> T get(String key, T def) {
        return DEFAULT.get(key, def);
    }

    public static void set(String key, Object value) {
        DEFAULT.set(key, value);
    }

    public static <T> T remove(String key, T def) {
        return DEFAULT.remove(key, def);
    }

    public static class Store {
        private final String name;

        Store(String name) {
            this.name = name;
        }

        private SharedPreferences sp() {
            return Utils.getApp().getSharedPreferences(name, Context.MODE_PRIVATE);
        }

        /**
         * 按默认值的类型读取，没有该键时返回默认值
         */
        @SuppressWarnings("unchecked")
        public <T> T get(String key, T def) {
            SharedPreferences sp = sp();
            if (!sp.contains(key)) {
                return def;
            }
            Object value;
            if (def instanceof Boolean) {
                value = sp.getBoolean(key, (Boolean) def);
            } else if (def instanceof Integer) {
                value = sp.getInt(key, (Integer) def);
            } else if (def instanceof Long) {
                value = sp.getLong(key, (Long) def);
            } else if (def instanceof Float) {
                value = sp.getFloat(key, (Float) def);
            } else if (def instanceof String) {
                value = sp.getString(key, (String) def);
            } else {
                value = sp.getAll().get(key);
            }
            return (T) value;
        }

        public void set(String key, Object value) {
            SharedPreferences.Editor editor = sp().edit();
            if (value == null) {
                editor.remove(key);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else if (value instanceof Float) {
                editor.putFloat(key, (Float) value);
            } else {
                editor.putString(key, value.toString());
            }
            editor.apply();
        }

        /**
         * 删除该键，返回删除前的值（没有时为默认值）
         */
        public <T> T remove(String key, T def) {
            T old = get(key, def);
            sp().edit().remove(key).apply();
            return old;
        }
    }
}
