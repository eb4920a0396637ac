/*
 * Image view that draws its own square box, filled with the main color when checked and
 * transparent otherwise. It tracks the checked state in a field.
 */
package com.dc.angry.plugin_lp_dianchu.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.dc.angry.plugin_lp_dianchu.R;

/**
 * 勾选框 (同意协议等); 点击由使用者处理
 */
public class CheckBoxView extends AppCompatImageView {
    private boolean checked;

    public CheckBoxView(Context context) {
        this(context, null);
    }

    public CheckBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        // Starts unchecked, so a box drawable exists before any state is set.
        setCheckStatus(false);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setCheckStatus(boolean checked) {
        this.checked = checked;
        // A new drawable is built on each call, with a 2 px outline; nothing is cached between
        // calls.
        GradientDrawable box = new GradientDrawable();
        box.setStroke(2, getResources().getColor(R.color.dc_main_color));
        box.setColor(getResources().getColor(checked ? R.color.dc_main_color : R.color.dc_transparent));
        setImageDrawable(box);
    }

    public void setEnable(boolean enable) {
        setEnabled(enable);
        // the pages tick the box only while it is clickable
        setClickable(enable);
        // Half opacity signals the disabled state.
        setAlpha(enable ? 1f : 0.5f);
    }

    /** 切换勾选状态 */
    public void setCheckImg() {
        setCheckStatus(!checked);
    }
}
