/*
 * Checks runtime permissions against the app context.
 */
package com.dc.angry.utils.common;

import android.content.pm.PackageManager;

public class PermissionUtils {

    private PermissionUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 所有权限都已授予时返回 true
     */
    public static boolean isGranted(String... permissions) {
        // Stops at the first missing permission; with no arguments the loop is skipped and the
        // result is true.
        for (String permission : permissions) {
            if (Utils.getApp().checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
