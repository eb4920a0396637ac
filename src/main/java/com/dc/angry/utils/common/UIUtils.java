/*
 * Scales values from a 750 x 1334 portrait mockup to screen pixels. resetUiUtils reads the screen
 * once and caches its short side, its long side, and the long side minus the status bar. Each
 * getter multiplies by one of these ratios. The cached sizes stay as they are until resetUiUtils
 * is called again. A single instance is built lazily from the Application held by Utils.
 */
package com.dc.angry.utils.common;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 按设计稿尺寸（竖屏 750 x 1334）换算屏幕像素。宽取屏幕短边，高取长边减去状态栏，
 * 实高（getRealHeight）取整个长边；横屏界面以 getHeight 换算宽度。
 */
public class UIUtils {

    private static final float STANDARD_WIDTH = 750f;
    private static final float STANDARD_HEIGHT = 1334f;

    private static volatile UIUtils sInstance;

    /**
     * Kept as floats so the getters divide in floating point before truncating.
     */
    private float displayWidth;
    private float displayHeight;
    private float realHeight;

    private UIUtils(Context context) {
        resetUiUtils(context);
    }

    public static UIUtils getUIUtils() {
        if (sInstance == null) {
            synchronized (UIUtils.class) {
                if (sInstance == null) {
                    sInstance = new UIUtils(Utils.getApp());
                }
            }
        }
        return sInstance;
    }

    /**
     * 按 context 所在屏幕重新取尺寸（屏幕或方向变化后调用）
     */
    @SuppressWarnings("deprecation")
    public void resetUiUtils(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            // getRealMetrics covers the whole physical display, including the navigation bar.
            wm.getDefaultDisplay().getRealMetrics(metrics);
        } else {
            metrics = context.getResources().getDisplayMetrics();
        }
        // min and max make the result independent of orientation: a 1080x2340 screen gives width
        // 1080 and real height 2340 whether it is held in portrait or landscape.
        int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        int longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        displayWidth = shortSide;
        realHeight = longSide;
        displayHeight = longSide - getSystemBarHeight(context);
    }

    public int getWidth(int value) {
        // Truncates toward zero: on a 1080-pixel short side, 100 units give 100*1080/750 = 144 px,
        // and 1 unit gives 1.44, truncated to 1.
        return (int) (value * displayWidth / STANDARD_WIDTH);
    }

    public int getHeight(int value) {
        return (int) (value * displayHeight / STANDARD_HEIGHT);
    }

    public int getRealHeight(int value) {
        return (int) (value * realHeight / STANDARD_HEIGHT);
    }

    /**
     * 状态栏高度（像素）
     */
    public int getSystemBarHeight(Context context) {
        // If the framework has no dimension with this name, the id is 0 and the status bar counts
        // as 0 pixels.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
