/*
 * An empty dialog with the MyDialog style and the transparent layout: it sets up no views, events
 * or data, and blocks neither back presses nor window focus changes.
 */
package com.dc.angry.plugin_lp_dianchu.dc_plus.dialog;

import android.content.Context;

import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.base.BaseDialog2;

public class TransparentDialog extends BaseDialog2 {

    public TransparentDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public int getContentView() {
        return R.layout.dc_dialog_transparent;
    }

    @Override
    public boolean interceptBackPressed() {
        return false;
    }

    @Override
    public boolean interceptWindowFocusChanged() {
        return false;
    }
}
