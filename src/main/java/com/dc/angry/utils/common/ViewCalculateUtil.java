/*
 * Converts mockup sizes to pixels through the shared UIUtils instance and writes them into a
 * View's LayoutParams or padding. Horizontal values scale by the screen's short side and vertical
 * ones by its long side minus the status bar; the landscape overload swaps the two. Each setter
 * that works on LayoutParams returns without change when the view has none yet, and margins apply
 * only when those params support them. New values take effect through setLayoutParams, which
 * requests a fresh layout.
 */
package com.dc.angry.utils.common;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 以设计稿尺寸设置 View 的大小、外边距、内边距与字号（经 UIUtils 换算）。
 * 边距参数的顺序为 上、下、左、右；MATCH_PARENT、WRAP_CONTENT 原样保留。
 */
public class ViewCalculateUtil {

    private ViewCalculateUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    private static int width(int value) {
        // Negative values pass through unchanged, so MATCH_PARENT (-1) and WRAP_CONTENT (-2) keep
        // their meaning, while 0 scales to 0.
        return value < 0 ? value : UIUtils.getUIUtils().getWidth(value);
    }

    private static int height(int value) {
        return value < 0 ? value : UIUtils.getUIUtils().getHeight(value);
    }

    /**
     * Takes values already in pixels. Params without margin support, such as plain
     * ViewGroup.LayoutParams, are left as they are and no error is raised.
     */
    private static void setMargins(View view, int top, int bottom, int left, int right) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) params;
            margin.topMargin = top;
            margin.bottomMargin = bottom;
            margin.leftMargin = left;
            margin.rightMargin = right;
        }
    }

    /**
     * Shared by the overloads that set size and margins together; a view without params is skipped
     * entirely.
     */
    private static void setParams(View view, int width, int height, int top, int bottom, int left, int right) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            return;
        }
        params.width = width;
        params.height = height;
        setMargins(view, top, bottom, left, right);
        view.setLayoutParams(params);
    }

    public static void setTextSize(TextView view, int size) {
        // Scaled by width and set in pixels, so the user's font scale does not apply: 28 units on
        // a 1080-pixel short side give 28*1080/750 = 40.32, truncated to 40 px.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.getUIUtils().getWidth(size));
    }

    public static void setViewGroupLayoutParam(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            return;
        }
        params.width = width(width);
        params.height = height(height);
        view.setLayoutParams(params);
    }

    /**
     * 宽高相同的方形 View
     */
    public static void setViewLayoutParam(View view, int size) {
        setViewGroupLayoutParam(view, size, size);
    }

    /**
     * 只设外边距
     */
    public static void setViewLayoutParam(View view, int top, int bottom, int left, int right) {
        // setMargins needs params, so the null check comes first; setting the same params object
        // again makes the view request layout with the new margins.
        if (view.getLayoutParams() == null) {
            return;
        }
        setMargins(view, height(top), height(bottom), width(left), width(right));
        view.setLayoutParams(view.getLayoutParams());
    }

    /**
     * 方形 View 与外边距
     */
    public static void setViewLayoutParam(View view, int size, int top, int bottom, int left, int right) {
        setViewLayoutParam(view, size, size, top, bottom, left, right);
    }

    public static void setViewLayoutParam(View view, int width, int height, int top, int bottom, int left, int right) {
        // Top and bottom margins use height scaling and left and right use width scaling, matching
        // the axis each margin lies on.
        setParams(view, width(width), height(height), height(top), height(bottom), width(left), width(right));
    }

    /**
     * extraTop 为已是像素的附加上边距（如刘海高度）
     */
    public static void setViewLayoutParam(View view, int width, int height, int top, int bottom, int left, int right, int extraTop) {
        // extraTop is added after scaling so it is not scaled again: height(20) + 80 adds exactly
        // 80 px.
        setParams(view, width(width), height(height), height(top) + extraTop, height(bottom), width(left), width(right));
    }

    /**
     * 横屏：横向尺寸以屏幕长边换算，纵向以短边换算
     */
    public static void setViewLayoutParamLandscape(View view, int width, int height, int top, int bottom, int left, int right) {
        // In landscape the long side is horizontal, so width and the left and right margins go
        // through getHeight, while height and the top and bottom margins go through getWidth.
        setParams(view, height(width), width(height), width(top), width(bottom), height(left), height(right));
    }

    public static void setViewLinearLayoutParam(View view, int width, int height, int top, int bottom, int left, int right) {
        // Same conversion as setViewLayoutParam; margins are applied because LinearLayout params
        // are MarginLayoutParams.
        setViewLayoutParam(view, width, height, top, bottom, left, right);
    }

    public static void setViewPadding(View view, int padding) {
        setViewPadding(view, padding, padding, padding, padding);
    }

    public static void setViewPadding(View view, int top, int bottom, int left, int right) {
        // View.setPadding takes left, top, right, bottom, so the top-bottom-left-right arguments
        // are reordered here; padding is set even when the view has no LayoutParams.
        view.setPadding(width(left), height(top), width(right), height(bottom));
    }

    /**
     * 宽高以设计稿高度换算的方形 View
     */
    public static void setViewLayoutParamWithHeight(View view, int size) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            return;
        }
        // Both sides use height scaling so the view stays square; negative sizes pass through as
        // in the other setters.
        params.width = height(size);
        params.height = height(size);
        view.setLayoutParams(params);
    }

    /**
     * 尺寸与外边距都已是像素
     */
    public static void setViewLayoutParamPX(View view, int width, int height, int top, int bottom, int left, int right) {
        // Values are written without scaling, so MATCH_PARENT and WRAP_CONTENT work as given.
        setParams(view, width, height, top, bottom, left, right);
    }
}
