/*
 * Builds a fixed row in code, in this order: a left icon, a title that takes the remaining width,
 * a hidden red badge, right text, a hidden small gray block and a > arrow. The badge and the right
 * text share the slot before the arrow, and setting one shows it and hides the other.
 */
package com.dc.angry.plugin_lp_dianchu.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dc.angry.plugin_lp_dianchu.R;

/**
 * 用户中心列表项: 左图标 + 标题, 右侧文字 / 红点文字 / 箭头
 */
public class CommItemView extends LinearLayout {
    private final ImageView leftIcon;
    private final TextView leftText;
    private final TextView pointText;
    private final TextView rightText;
    private final View rightTv2;
    private final TextView rightIcon;

    public CommItemView(Context context) {
        this(context, null);
    }

    public CommItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        leftIcon = new ImageView(context);
        // Sizes here are raw pixels, not dp, so they look smaller on dense screens.
        addView(leftIcon, new LayoutParams(48, 48));
        leftText = new TextView(context);
        leftText.setTextColor(getResources().getColor(R.color.dc_input_text_color));
        // Zero width with weight 1 lets the title absorb the free space and push the remaining
        // views to the right edge.
        addView(leftText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        pointText = new TextView(context);
        pointText.setTextColor(Color.WHITE);
        GradientDrawable red = new GradientDrawable();
        // A radius of 20 px rounds the badge ends into a pill for short text.
        red.setCornerRadius(20);
        red.setColor(Color.RED);
        pointText.setBackground(red);
        pointText.setVisibility(GONE);
        addView(pointText);
        rightText = new TextView(context);
        addView(rightText);
        rightTv2 = new View(context);
        // A 16 px square tinted color_EDEFF2, hidden until setRightTv2Visibility(true).
        rightTv2.setBackgroundColor(getResources().getColor(R.color.color_EDEFF2));
        rightTv2.setVisibility(GONE);
        addView(rightTv2, new LayoutParams(16, 16));
        rightIcon = new TextView(context);
        rightIcon.setText(">");
        rightIcon.setTextColor(getResources().getColor(R.color.dc_input_hint_color));
        addView(rightIcon);
    }

    public void setLeftIconRes(int res) {
        leftIcon.setImageResource(res);
    }

    public void setLeftText(String text) {
        leftText.setText(text);
    }

    /** 红点提示 (如未消耗订单数) */
    public void setPointText(String text) {
        pointText.setText(text);
        pointText.setVisibility(VISIBLE);
        rightText.setVisibility(GONE);
    }

    /** 右侧文字, 可点击的项用主色 */
    public void setRightTextStyled(String text, boolean clickable) {
        rightText.setText(text);
        rightText.setTextColor(getResources().getColor(clickable ? R.color.dc_main_color : R.color.dc_input_hint_color));
        rightText.setVisibility(VISIBLE);
        pointText.setVisibility(GONE);
    }

    public void setRightTv2Visibility(boolean visible) {
        rightTv2.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRightIconIsShow(boolean show) {
        // GONE also frees the arrow's width, so the views before it shift right.
        rightIcon.setVisibility(show ? VISIBLE : GONE);
    }
}
