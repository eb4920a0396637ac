/*
 * Asks the user to confirm an account deletion and reports the choice through the Action1<Boolean>
 * passed to the constructor: true for confirm, false for cancel. Each button reports first and
 * then asks DialogManager to dismiss this dialog. The dismiss override also reports false, so a
 * callback should act only on true, as CheckAccountDialog's confirmDelete does.
 */
package com.dc.angry.plugin_lp_dianchu.dc_plus.dialog;

import android.view.View;
import android.widget.TextView;

import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.base.BaseDialog3;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter2;
import com.dc.angry.plugin_lp_dianchu.comm.DebouncedClickListener;
import com.dc.angry.plugin_lp_dianchu.manager.DialogManager;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;

public class DeleteAccountDialog extends BaseDialog3<BasePresenter2, String> {

    private TextView confirmButton;

    private TextView cancelButton;

    /**
     * May be null; every call site checks it before use.
     */
    private final Action1<Boolean> callback2;

    public DeleteAccountDialog(Action1<Boolean> callback2) {
        this.callback2 = callback2;
    }

    @Override
    protected void initEvent() {
        confirmButton.setOnClickListener(new DebouncedClickListener(pageId, "BEHAVIOR_6091") {
            @Override
            public void onViewClick(View view) {
                if (callback2 != null) {
                    // The callback runs before the dismiss request, so the caller updates its own
                    // list while this dialog is still shown.
                    callback2.call(true);
                }
                DialogManager.getInstance().dismissDialog(DeleteAccountDialog.this);
            }
        });
        cancelButton.setOnClickListener(new DebouncedClickListener(pageId, "BEHAVIOR_6092") {
            @Override
            public void onViewClick(View view) {
                if (callback2 != null) {
                    callback2.call(false);
                }
                DialogManager.getInstance().dismissDialog(DeleteAccountDialog.this);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        confirmButton = (TextView) findViewById(R.id.dc_dialog_delete_account_ok);
        cancelButton = (TextView) findViewById(R.id.dc_dialog_delete_account_cancel);
    }

    @Override
    public int getContentView() {
        return R.layout.dc_dialog_delete_account_tips;
    }

    @Override
    public void dismiss() {
        // Any dismissal that runs through this method reports false, even if it comes after the
        // confirm button has already reported true.
        super.dismiss();
        if (callback2 != null) {
            callback2.call(false);
        }
    }

    @Override
    public BasePresenter2 createPresenter() {
        return null;
    }

    @Override
    public void accessSuccess(ResponseBean<String> response) {

    }

    @Override
    public int windowsModel() {
        // Uses window model 3, where the account and consumption dialogs use 2.
        return 3;
    }

    @Override
    public String getPageId() {
        return "page_046";
    }

    @Override
    public boolean interceptBackPressed() {
        return false;
    }
}
