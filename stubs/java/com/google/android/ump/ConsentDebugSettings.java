/* Stand-in for UMP's ConsentDebugSettings: test devices (kept, unused). */
package com.google.android.ump;

import android.content.Context;

/**
 * Drops test device ids, which UMP keeps.
 */
public class ConsentDebugSettings {
    public static class Builder {
        public Builder(Context context) {
        }

        public Builder addTestDeviceHashedId(String id) {
            return this;
        }

        public ConsentDebugSettings build() {
            return new ConsentDebugSettings();
        }
    }
}
