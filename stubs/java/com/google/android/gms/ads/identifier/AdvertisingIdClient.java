// Stand-in for Google Play services' advertising id client (not available here): members the
// account login calls. The id is what the device would give; a run or test sets it (null = none).
package com.google.android.gms.ads.identifier;

import android.content.Context;

public class AdvertisingIdClient {
    /** The advertising id this device gives; null when it has none. */
    public static volatile String deviceAdvertisingId;

    public AdvertisingIdClient(Context context) {
    }

    public Info getInfo() {
        return new Info(deviceAdvertisingId);
    }

    public static Info getAdvertisingIdInfo(Context context) {
        return new Info(deviceAdvertisingId);
    }

    public static final class Info {
        private final String id;

        public Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
