/*
 * Shows the loading layout in the transparent dialog style; setCancelable(false) blocks both the
 * back key and outside taps, so the dialog closes only when code dismisses it.
 */
package com.dc.plugin_protocol.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import com.dc.plugin_protocol.R;

/**
 * 加载中弹窗，不可取消
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Activity activity) {
        super(activity, R.style.DcDialogTransparent);
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.protocol_dialog_loading);
    }
}
