/*
 * Keeps a string-to-string map of ad reference records, persisted as one JSON object under a
 * single key in private SharedPreferences. The constructor loads the whole map once, each
 * addRecord rewrites the full JSON, and getValue reads only the in-memory copy.
 */
package com.dc.angry.lib_ad_dc.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

public class AdRefKeyManager {
    private SharedPreferences share;
    private Map<String, String> map;
    private String key = "default";

    public AdRefKeyManager(Context context) {
        share = context.getSharedPreferences("ad_ref_key_records", Context.MODE_PRIVATE);
        // A missing entry falls back to an empty JSON object, so a first run starts with an empty
        // map.
        String json = share.getString(key, "{}");
        map = JSON.parseObject(json, new TypeReference<Map<String, String>>(){});
    }

    public void addRecord(String key, String ref) {
        // An existing ref for the same key is overwritten, and apply writes to disk asynchronously
        // after memory is already updated.
        map.put(key, ref);
        SharedPreferences.Editor edit = share.edit();
        edit.putString(this.key, JSON.toJSONString(map));
        edit.apply();
    }

    public String getValue(String key) {
        if (!map.containsKey(key)) return null;
        return map.get(key);
    }
}
