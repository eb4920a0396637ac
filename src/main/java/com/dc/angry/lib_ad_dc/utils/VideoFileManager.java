/*
 * Maps video URLs to file names inside a private cache subdirectory, persisting the map as JSON in
 * the same SharedPreferences file that AdRefKeyManager uses, but under its own key. getFile reuses
 * a stored name or derives one with EncryptUtils.encryptMD5ToString and saves the updated map.
 */
package com.dc.angry.lib_ad_dc.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.dc.angry.utils.common.EncryptUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class VideoFileManager {

    private SharedPreferences share;
    private Map<String, String> map;
    private String key = "AdVideoFileManager";
    private File adCacheDir;
    private Activity activity;

    public VideoFileManager(Activity activity) {
        // This empty map is replaced by init with the persisted one.
        this.map = new HashMap<>();
        this.activity = activity;

        adCacheDir = new File(activity.getCacheDir(), "plugin_ad_dc_inner");
        // mkdir creates only this one level under the app's cache directory.
        if (!adCacheDir.exists()) {
            adCacheDir.mkdir();
        }
        init();
    }

    public File getFile(String url) {
        String name;
        // A stored name takes priority over fresh hashing, so a URL keeps the same file name
        // across runs.
        if (map.containsKey(url)) {
            name = map.get(url);
        } else {
            name = EncryptUtils.encryptMD5ToString(url);
            map.put(url, name);
            SharedPreferences.Editor edit = share.edit();
            edit.putString(key, JSON.toJSONString(map));
            edit.apply();
        }
        // Only a null stored or derived name returns null; the returned file may not exist yet.
        if (name == null) return null;
        return new File(adCacheDir, name);
    }

    private void init() {
        share = activity.getSharedPreferences("ad_ref_key_records", Context.MODE_PRIVATE);
        String json = share.getString(key, "{}");
        map = JSON.parseObject(json, new TypeReference<Map<String, String>>(){});
    }
}
