/* Stand-in for Unity Ads' MetaData: committed entries are kept in `committed`. */
package com.unity3d.ads.metadata;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MetaData {
    public static final Map<String, Object> committed = new ConcurrentHashMap<>();
    private final Map<String, Object> entries = new HashMap<>();

    public MetaData(Context context) {
    }

    public void set(String key, Object value) {
        entries.put(key, value);
    }

    public void commit() {
        // This only copies entries into the static map, whereas Unity Ads writes them to its own
        // metadata storage.
        committed.putAll(entries);
    }
}
