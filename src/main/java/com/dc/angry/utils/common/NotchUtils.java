/*
 * Detects a display cutout on an Activity's window from its root window insets.
 */
package com.dc.angry.utils.common;

import android.app.Activity;
import android.view.DisplayCutout;
import android.view.WindowInsets;

public class NotchUtils {

    private NotchUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 屏幕是否有刘海（挖孔）：以窗口的 DisplayCutout 为准，窗口尚未附着时为 false
     */
    public static boolean hasNotchScreen(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return false;
        }
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        // Insets are null until the decor view is attached, for example when this is called early
        // in onCreate.
        if (insets == null) {
            return false;
        }
        DisplayCutout cutout = insets.getDisplayCutout();
        // A cutout object with no bounding rectangles is treated as no notch.
        return cutout != null && !cutout.getBoundingRects().isEmpty();
    }
}
