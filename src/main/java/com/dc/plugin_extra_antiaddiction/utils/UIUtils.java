/*
 * Holds one scale factor, the screen's short side divided by 750, computed from the Context passed
 * to the first getInstance call and never updated. getUIUtils returns null until getInstance has
 * run, and later contexts are ignored.
 */
package com.dc.plugin_extra_antiaddiction.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕适配：设计稿以短边 750 为准，按屏幕短边等比换算
 */
public class UIUtils {

    private static final float DESIGN_SHORT_SIDE = 750f;

    private static UIUtils sInstance;

    private final float mScale;

    private UIUtils(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        mScale = Math.min(metrics.widthPixels, metrics.heightPixels) / DESIGN_SHORT_SIDE;
    }

    public static UIUtils getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new UIUtils(context);
        }
        return sInstance;
    }

    public static UIUtils getUIUtils() {
        return sInstance;
    }

    public int getWidth(int designPx) {
        // Rounds to the nearest pixel: on a 1080-pixel short side the factor is 1.44, so 25 units
        // give 36 px.
        return Math.round(designPx * mScale);
    }
}
