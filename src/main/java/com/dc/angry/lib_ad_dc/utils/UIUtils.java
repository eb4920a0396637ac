/*
 * Records the current screen width and height in pixels in two static fields, then returns the
 * shared common UIUtils instance.
 */
package com.dc.angry.lib_ad_dc.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸（getInstance 时取当前方向的宽高）与设计稿换算（com.dc.angry.utils.common.UIUtils）。
 */
public class UIUtils {

    public static float sDisplayMetricsWidth;
    public static float sDisplayMetricsHeight;

    /**
     * The fields are overwritten on each call, so they show the orientation at the latest
     * getInstance; calling getUIUtils alone leaves them untouched.
     */
    public static com.dc.angry.utils.common.UIUtils getInstance(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        sDisplayMetricsWidth = metrics.widthPixels;
        sDisplayMetricsHeight = metrics.heightPixels;
        return getUIUtils();
    }

    public static com.dc.angry.utils.common.UIUtils getUIUtils() {
        return com.dc.angry.utils.common.UIUtils.getUIUtils();
    }
}
