/*
 * Shows a loading dialog from the dc_float_window layout in the MyDialog style. The user cannot
 * cancel it, so the caller must dismiss it, and its setup hooks do nothing.
 */
package com.dc.angry.plugin_lp_dianchu.base;

import android.content.Context;

import com.dc.angry.plugin_lp_dianchu.R;

/**
 * 加载中的转圈窗口
 */
public class FloatWindow extends BaseDialog2 {

    public FloatWindow(Context context) {
        super(context, R.style.MyDialog);
        setCancelable(false);
    }

    @Override
    public int getContentView() {
        return R.layout.dc_float_window;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initView() {
    }
}
