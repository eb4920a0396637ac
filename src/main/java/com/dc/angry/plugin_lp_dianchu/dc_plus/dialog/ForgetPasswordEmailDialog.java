/*
 * Password reset for an account that is passed into the constructor; the user enters an email, a
 * code and a new password. initView binds the widgets and initEvent wires debounced listeners. The
 * send-code path and the confirm path each validate input, log the request under the account
 * rather than the typed email, show loading and call the EmailBindPresenter from createPresenter.
 * Success returns through accessSuccess, where flag 101 starts the code countdown and any other
 * flag resets the SDK.
 */
package com.dc.angry.plugin_lp_dianchu.dc_plus.dialog;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.base.BaseDialog3;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter2;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorLogger;
import com.dc.angry.plugin_lp_dianchu.comm.DebouncedClickListener;
import com.dc.angry.plugin_lp_dianchu.dc_plus.presenter.EmailBindPresenter;
import com.dc.angry.plugin_lp_dianchu.manager.DialogManager;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.widget.DCEditIconView;

/** @pageId page_010 */
public class ForgetPasswordEmailDialog extends BaseDialog3 {
    private ImageView backView;

    private DCEditIconView emailView;
    private DCEditIconView captchaView;
    private DCEditIconView passwordView;

    private TextView confirmView;
    private TextView helpView;

    /**
     * The account the reset applies to. It is fixed at construction and sent with both log calls
     * and with the verify call.
     */
    private final String account;

    @Override
    public BasePresenter2 createPresenter() {
        // Both listeners cast the presenter to EmailBindPresenter, so this must keep returning
        // that type.
        return createForgetPasswordEmailPresenter();
    }

    public ForgetPasswordEmailDialog(String account) {
        this.account = account;
    }

    @Override
    protected void initEvent() {
        backView.setOnClickListener(new DebouncedClickListener(pageId, "behavior_0500") {

            @Override
            public void onViewClick(View v) {
                DialogManager.getInstance().dismissDialog(ForgetPasswordEmailDialog.this);
            }
        });
        captchaView.getRightBtn().setOnClickListener(new DebouncedClickListener(pageId, "behavior_6028") {
            @Override
            public void onViewClick(View v) {
                // The email only has to be non-empty here; no format check is applied before the
                // code request.
                if (TextUtils.isEmpty(emailView.getEdiTextString())) {
                    DianchuSdk.getInstance().showToastById(R.string.sdk_email_error_tips);
                    return;
                }
                // The request is logged under the stored account, not under the typed email.
                BehaviorLogger.logRequestAccount(ForgetPasswordEmailDialog.this.pageId,
                        "usercenter/client/GenerateWSYEmailCaptcha", "behavior_0100", account);
                loading();

                ((EmailBindPresenter) presenter).getCaptchaForEmail(emailView.getEdiTextString());
            }
        });

        confirmView.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6027") {
            @Override
            public void onViewClick(View v) {
                // There is no repeat-password field. The new password is checked only for presence
                // and for a length of 6 to 20 inclusive, so 20 characters pass and 21 fail.
                String emailString = emailView.getEdiTextString();
                if (TextUtils.isEmpty(emailView.getEdiTextString())) {
                    DianchuSdk.getInstance().showToastById(R.string.sdk_email_error_tips);
                    return;
                }
                if (TextUtils.isEmpty(captchaView.getEdiTextString())) {
                    DianchuSdk.getInstance().showToastById(R.string.sdk_code_tips);
                    return;
                }
                if (TextUtils.isEmpty(passwordView.getEdiTextString())) {
                    DianchuSdk.getInstance().showToastById(R.string.sdk_account_register_hint2);
                    return;
                }
                if (passwordView.getEdiTextString().length() < 6 || passwordView.getEdiTextString().length() > 20) {
                    DianchuSdk.getInstance().showToastById(R.string.sdk_account_register_hint2);
                    return;
                }
                BehaviorLogger.logRequestAccount(ForgetPasswordEmailDialog.this.pageId,
                        "usercenter/client/ResetPasswordByEmail", "behavior_0100", account);
                // Arguments are passed in the order account, code, password, email, so the email
                // goes last even though it was validated first.
                loading();

                ((EmailBindPresenter) presenter).verifyCaptcha(account, captchaView.getEdiTextString(),
                        passwordView.getEdiTextString(), emailString);
            }
        });

        helpView.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6029") {
            @Override
            public void onViewClick(View v) {
                DianchuSdk.getInstance().showCustomerService();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        backView = (ImageView) findViewById(R.id.dc_dialog_forget_password_email_back);

        emailView = (DCEditIconView) findViewById(R.id.dc_dialog_forget_password_email_et);
        // The email input type is applied through the custom view.
        emailView.setEditTextInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

        captchaView = (DCEditIconView) findViewById(R.id.dc_dialog_forget_password_email_captcha);

        passwordView = (DCEditIconView) findViewById(R.id.dc_dialog_forget_password_email_password);

        confirmView = (TextView) findViewById(R.id.dc_dialog_forget_password_email_confirm);
        helpView = (TextView) findViewById(R.id.dc_dialog_forget_password_email_help);
        DianchuSdk.getInstance().setupCustomerLink(helpView);
    }

    @Override
    public int getContentView() {
        return R.layout.dc_dialog_forget_password_email;
    }

    @Override
    public String getPageId() {
        return "page_010";
    }

    @Override
    public int windowsModel() {
        return 2;
    }

    @Override
    public boolean interceptBackPressed() {
        return false;
    }

    @Override
    public void accessSuccess(ResponseBean responseBean) {
        // Flag 101 starts a 60-second countdown on the captcha field's button; any other success
        // flag resets the SDK.
        if (responseBean.flag == 101) {
            captchaView.startCountDown(60);
        } else {
            DianchuSdk.getInstance().reset();
        }
    }

    public EmailBindPresenter createForgetPasswordEmailPresenter() {
        return new EmailBindPresenter();
    }
}
