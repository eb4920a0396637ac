/*
 * Builds one horizontal row entirely in code: a 24dp left icon, an account text that takes the
 * leftover width, a label hidden until setCommAccountLabel(true), a time text and a 24dp right
 * icon. Callers fill the row through the setters after construction. getDeleteView hands out the
 * right icon so they can attach its click handler.
 */
package com.dc.angry.plugin_lp_dianchu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dc.angry.plugin_lp_dianchu.R;

/**
 * 账号选择中的一行: 登录方式图标, 账号, "常用" 标签, 上次登录时间, 右侧 展开/删除 图标
 */
public class DCAccountView extends LinearLayout {
    private final ImageView leftIcon;
    private final TextView accountTv;
    private final TextView labelTv;
    private final TextView timeTv;
    private final ImageView rightIcon;

    public DCAccountView(Context context) {
        this(context, null);
    }

    public DCAccountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        leftIcon = new ImageView(context);
        accountTv = new TextView(context);
        labelTv = new TextView(context);
        labelTv.setText(R.string.dc_comm_account_label);
        labelTv.setVisibility(GONE);
        timeTv = new TextView(context);
        rightIcon = new ImageView(context);
        // Converts 24dp to pixels by the screen density and truncates the result; at density 2.75
        // this gives 66 px, and at 1.5 it gives 36 px.
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        addView(leftIcon, new LayoutParams(size, size));
        // Zero width with weight 1 makes the account text fill whatever width the other four
        // children leave, which keeps the label, time and right icon at the row's end.
        addView(accountTv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(labelTv);
        addView(timeTv);
        addView(rightIcon, new LayoutParams(size, size));
    }

    /** isDelete: 右侧图标是删除按钮 (列表项), 否则为展开/收起箭头 */
    public void setUpOrDeleteIcon(int resId, boolean isDelete) {
        rightIcon.setImageResource(resId);
        // Clickable only in delete mode, so in arrow mode the icon takes no taps of its own.
        rightIcon.setClickable(isDelete);
    }

    public View getDeleteView() {
        return rightIcon;
    }

    public void setCommAccountLabel(boolean isCommAccount) {
        labelTv.setVisibility(isCommAccount ? VISIBLE : GONE);
    }

    public void setLeftIconRes(int resId) {
        leftIcon.setImageResource(resId);
    }

    public void setTimeStr(String time) {
        timeTv.setText(time);
    }

    public void setAccountInfo(String account) {
        accountTv.setText(account);
    }
}
