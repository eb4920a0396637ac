/*
 * Static help screen with no presenter. initView binds a back button and a help button, and
 * initEvent makes back dismiss this dialog and help open customer service. accessSuccess is empty
 * because createPresenter returns null and this class starts no request.
 */
package com.dc.angry.plugin_lp_dianchu.dc_plus.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.base.BaseDialog3;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter2;
import com.dc.angry.plugin_lp_dianchu.comm.DebouncedClickListener;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.manager.DialogManager;

/**
 * Typed with a String response body, matching the accessSuccess signature below.
 */
public class AccountTypeTipsDialog extends BaseDialog3<BasePresenter2, String> {

    private ImageView backButton;
    private TextView helpButton;

    @Override
    public BasePresenter2 createPresenter() {
        return null;
    }

    @Override
    protected void initEvent() {

        backButton.setOnClickListener(new DebouncedClickListener(pageId, "behavior_0500") {
            @Override
            public void onViewClick(View v) {
                // Dismisses this exact instance, whereas the register and account-check dialogs
                // pop whatever dialog is on top.
                DialogManager.getInstance().dismissDialog(AccountTypeTipsDialog.this);
            }
        });

        helpButton.setOnClickListener(new DebouncedClickListener(pageId, "BEHAVIOR_05101") {
            @Override
            public void onViewClick(View v) {
                DianchuSdk.getInstance().showCustomerService();
            }
        });

    }

    @Override
    protected void initView() {
        backButton = findViewById(R.id.dc_dialog_account_type_tips_back);
        helpButton = findViewById(R.id.dc_dialog_account_type_tips_help);
        // Passes false as a second argument, where AccountTypeCheckDialog uses the one-argument
        // form.
        DianchuSdk.getInstance().setupCustomerLink(helpButton,false);
    }

    @Override
    protected void initData() {

    }

    @Override
    public int getContentView() {
        return R.layout.dc_dialog_account_type_check_tips;
    }

    @Override
    public void accessSuccess(ResponseBean<String> responseBean) {

    }

    @Override
    public boolean interceptBackPressed() {
        return false;
    }

    @Override
    public int windowsModel() {
        return 3;
    }

    @Override
    public String getPageId() {
        return "page_051";
    }
}
