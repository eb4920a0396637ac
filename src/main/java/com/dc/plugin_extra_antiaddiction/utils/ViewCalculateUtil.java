/*
 * Scales mockup sizes for text, size and margins using the single factor from this module's
 * UIUtils, so horizontal and vertical values scale the same way. It reads that instance through
 * getUIUtils, so UIUtils.getInstance must have been called first. Margin arguments arrive in
 * top-bottom-left-right order and are reordered for setMargins.
 */
package com.dc.plugin_extra_antiaddiction.utils;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 按设计稿尺寸换算并设置 View 的字号、宽高与外边距。宽高为负数（MATCH_PARENT / WRAP_CONTENT）时原样使用。
 */
public class ViewCalculateUtil {

    public static void setTextSize(TextView view, int size) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(size));
    }

    public static void setViewGroupLayoutParam(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            // A view without params gets new plain ViewGroup.LayoutParams, which carry no margins.
            params = new ViewGroup.LayoutParams(scale(width), scale(height));
        } else {
            params.width = scale(width);
            params.height = scale(height);
        }
        view.setLayoutParams(params);
    }

    /**
     * 设置 ConstraintLayout 子 View 的外边距（上、下、左、右）
     */
    public static void setConstraintLayoutParam(View view, int topMargin, int bottomMargin, int leftMargin, int rightMargin) {
        setMargins(view, topMargin, bottomMargin, leftMargin, rightMargin);
    }

    /**
     * 设置 ConstraintLayout 子 View 的宽高与外边距（上、下、左、右）
     */
    public static void setConstraintLayoutParam(View view, int width, int height, int topMargin, int bottomMargin, int leftMargin, int rightMargin) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Unlike setViewGroupLayoutParam, this uses the existing params; the margin step calls
        // setLayoutParams, which also applies the new width and height.
        params.width = scale(width);
        params.height = scale(height);
        setMargins(view, topMargin, bottomMargin, leftMargin, rightMargin);
    }

    /**
     * 设置 LinearLayout 子 View 的外边距（上、下、左、右）
     */
    public static void setLinearLayoutParam(View view, int topMargin, int bottomMargin, int leftMargin, int rightMargin) {
        setMargins(view, topMargin, bottomMargin, leftMargin, rightMargin);
    }

    private static void setMargins(View view, int top, int bottom, int left, int right) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // The cast requires params that support margins; setMargins takes left, top, right,
        // bottom, so the arguments are reordered here.
        params.setMargins(scale(left), scale(top), scale(right), scale(bottom));
        view.setLayoutParams(params);
    }

    private static int scale(int size) {
        // Negative values pass through so MATCH_PARENT and WRAP_CONTENT keep their meaning;
        // margins and text sizes follow the same rule.
        return size < 0 ? size : UIUtils.getUIUtils().getWidth(size);
    }
}
