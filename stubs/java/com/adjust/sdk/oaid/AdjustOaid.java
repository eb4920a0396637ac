/* Stand-in for the Adjust OAID plugin: turns on reading the OAID when Adjust starts (no OAID provider here). */
package com.adjust.sdk.oaid;

import android.content.Context;

public class AdjustOaid {
    static volatile boolean isOaidToBeRead;

    public static void readOaid(Context context) {
        isOaidToBeRead = true;
    }
}
