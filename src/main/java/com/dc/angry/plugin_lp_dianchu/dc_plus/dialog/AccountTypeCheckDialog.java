/*
 * Looks up how an entered account signs in and routes to the matching password-recovery dialog.
 * The constructor's account prefills the input in initData. The next button rejects empty input
 * with a region-specific toast; otherwise it logs the request and calls checkEmail on the
 * UserNameCheckPresenter from createPresenter. accessSuccess then branches on account_login_type
 * and isChineseMainland. Depending on the branch, it stores the login account and opens
 * ForgetPasswordEmailDialog or ForgetPhoneDialog, or it shows a toast.
 */
package com.dc.angry.plugin_lp_dianchu.dc_plus.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.base.BaseDialog3;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter2;
import com.dc.angry.plugin_lp_dianchu.base.BaseDialog2.DialogConfig;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorLogger;
import com.dc.angry.plugin_lp_dianchu.comm.DebouncedClickListener;
import com.dc.angry.plugin_lp_dianchu.dc_plus.presenter.UserNameCheckPresenter;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.response.UserNameCheckBean;
import com.dc.angry.plugin_lp_dianchu.manager.DialogManager;
import com.dc.angry.plugin_lp_dianchu.widget.DCEditIconView;

public class AccountTypeCheckDialog extends BaseDialog3 {

    private ImageView backButton;
    private TextView helpButton;
    private TextView checkNextButton;
    private DCEditIconView accountInput;
    /**
     * Account handed in by the caller; when null or empty the input keeps whatever the layout
     * provides.
     */
    private final String initialAccount;

    @Override
    public BasePresenter2 createPresenter() {
        return createModel();
    }

    public AccountTypeCheckDialog(String account){
        this.initialAccount = account;
    }

    @Override
    protected void initEvent() {
        backButton.setOnClickListener(new DebouncedClickListener(pageId, "behavior_0500") {
            @Override
            public void onViewClick(View v) {
                DialogManager.getInstance().popTopDialog();
            }
        });

        helpButton.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6012") {
            @Override
            public void onViewClick(View v) {
                DianchuSdk.getInstance().showCustomerService();
            }
        });

        checkNextButton.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6013") {
            @Override
            public void onViewClick(View v) {
                // Only emptiness is checked here; any other non-empty text goes straight to the
                // request.
                if (TextUtils.isEmpty(accountInput.getEdiTextString())) {
                    if(DianchuSdk.getInstance().isChineseMainland()){
                        DianchuSdk.getInstance().showToastById(R.string.sdk_account_check_failed);
                    }else {
                        DianchuSdk.getInstance().showToastById(R.string.sdk_account_no_find_1);
                    }
                    return;
                }
                // The cast holds because createPresenter returns the UserNameCheckPresenter built
                // by createModel.
                BehaviorLogger.logRequestAccount(AccountTypeCheckDialog.this.pageId, "usercenter/dcsdk/GetAccountLoginType", "behavior_0100", accountInput.getEdiTextString());
                ((UserNameCheckPresenter) presenter).checkEmail(accountInput.getEdiTextString());
            }
        });

    }

    @Override
    protected void initView() {

        checkNextButton = findViewById(R.id.dc_dialog_account_type_check_next);
        backButton = findViewById(R.id.dc_dialog_account_type_check_back);
        accountInput = findViewById(R.id.dc_dialog_account_type_check_account);
        helpButton = findViewById(R.id.dc_dialog_account_type_check_help);
        // setupCustomerLink is given the help button, and outside the mainland the account hint is
        // also swapped for another string.
        DianchuSdk.getInstance().setupCustomerLink(helpButton);
        if (!DianchuSdk.getInstance().isChineseMainland()) {
            accountInput.setHint(R.string.sdk_input_account_check_1);
        }
    }

    @Override
    protected void initData() {
        if (!TextUtils.isEmpty(initialAccount)) {
            accountInput.setEditTextStr(initialAccount);
        }
    }

    @Override
    public int getContentView() {
        return R.layout.dc_dialog_account_type_check;
    }

    @Override
    public void accessSuccess(ResponseBean responseBean) {
        // Assumes the response body is a UserNameCheckBean; the account is re-read from the input
        // field rather than taken from the request.
        UserNameCheckBean.DataEntity result = ((UserNameCheckBean) responseBean.body).getData();
        // Type 0 stores the account with code "1002" in both regions before the region picks the
        // next dialog; the email dialog also receives the account text.
        if (result.getAccount_login_type() == 0) {
            DianchuSdk.getInstance().setLoginAccount(accountInput.getEdiTextString(), "1002");
            if (!DianchuSdk.getInstance().isChineseMainland()) {
                //国际
                DialogManager.getInstance().showDialog(new ForgetPasswordEmailDialog(accountInput.getEdiTextString()));
            } else {
                //国内
                DialogManager.getInstance().showDialog(new ForgetPhoneDialog(0));
            }

        } else if (1 == result.getAccount_login_type()) {
            // Type 1 is only handled on the mainland; elsewhere it returns with the not-found
            // toast before any login account is stored.
            if (!DianchuSdk.getInstance().isChineseMainland()) {
                DianchuSdk.getInstance().showToastById(R.string.sdk_account_no_find);
                return;
            }
            DianchuSdk.getInstance().setLoginAccount(accountInput.getEdiTextString(), "100");
            // ForgetPhoneDialog(1) opens only when the account has a password set; otherwise a
            // toast is shown instead, and any other type value falls to the not-found toast.
            if (result.isPassword_set()) {
                DialogManager.getInstance().showDialog(new ForgetPhoneDialog(1));
            } else {
                DianchuSdk.getInstance().showToastById(R.string.sdk_account_phone_no_password);
            }
        } else {
            DianchuSdk.getInstance().showToastById(R.string.sdk_account_no_find);
        }
    }


    public UserNameCheckPresenter createModel() {
        return new UserNameCheckPresenter();
    }

    @Override
    public boolean interceptBackPressed() {
        return false;
    }

    @Override
    public String getPageId() {
        return "page_045";
    }

    @Override
    public DialogConfig createConfig() {
        // A 720 dp width with a 552 dp alternate, no dismissal by outside touch, and the
        // exit-on-back flag taken from interceptBackPressed, which returns false.
        return new DialogConfig().setWidthDp(720)
                .setWidthDpAlt(552)
                .setCancelOnTouchOutside(false)
                .setShowExitOnBack(interceptBackPressed());
    }
}
