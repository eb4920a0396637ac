/*
 * Shows or hides an Activity's navigation bar by editing its decor view's system UI visibility
 * bits.
 */
package com.dc.angry.utils.common;

import android.app.Activity;
import android.view.View;

public class BarUtils {

    /**
     * Both flags form one mask that is always set or cleared together.
     */
    private static final int NAV_BAR_HIDE_FLAGS = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    private BarUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 显示或隐藏导航栏（隐藏时为沉浸式，划出后自动收起）
     */
    @SuppressWarnings("deprecation")
    public static void setNavBarVisibility(Activity activity, boolean isVisible) {
        if (activity == null) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        int visibility = decorView.getSystemUiVisibility();
        if (isVisible) {
            // Only the mask bits are cleared or set; any other flags already on the decor view,
            // such as a fullscreen flag, are kept.
            decorView.setSystemUiVisibility(visibility & ~NAV_BAR_HIDE_FLAGS);
        } else {
            decorView.setSystemUiVisibility(visibility | NAV_BAR_HIDE_FLAGS);
        }
    }
}
