/*
 * Scales design pixels by the screen's short side over 750: on a 1080×1920 screen the scale is
 * 1.44, so getWidth(100) gives 144; before init the scale stays 1.
 */
package com.dc.plugin_protocol.tools;

import android.app.Application;
import android.util.DisplayMetrics;

/**
 * 屏幕适配：设计稿以短边 750 为准，按屏幕短边等比换算
 */
public class UIUtils {

    private static final float DESIGN_SHORT_SIDE = 750f;
    private static float sScale = 1f;

    public static void init(Application application) {
        DisplayMetrics metrics = application.getResources().getDisplayMetrics();
        sScale = Math.min(metrics.widthPixels, metrics.heightPixels) / DESIGN_SHORT_SIDE;
    }

    public static int getWidth(int designPx) {
        return Math.round(designPx * sScale);
    }
}
