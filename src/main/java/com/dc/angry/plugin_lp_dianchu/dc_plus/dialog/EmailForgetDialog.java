/*
 * Dialog for resetting a password by email, created with a flag that says whether it was opened
 * from the login dialog. initView binds the layout widgets into fields, and initEvent attaches
 * debounced click listeners that read those fields, so the views must be bound before any listener
 * runs. The send-code button and the confirm button each validate the input, log the request, show
 * loading and hand off to the EmailCaptchaPresenter built in createPresenter. Results come back
 * through accessSuccess, which either starts the code countdown or resets the SDK. The bottom link
 * either opens another dialog or closes this one, depending on the flag.
 */
package com.dc.angry.plugin_lp_dianchu.dc_plus.dialog;

import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.base.BaseDialog3;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter2;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorLogger;
import com.dc.angry.plugin_lp_dianchu.comm.DebouncedClickListener;
import com.dc.angry.plugin_lp_dianchu.dc_plus.presenter.EmailCaptchaPresenter;
import com.dc.angry.plugin_lp_dianchu.manager.DeviceIdHelper;
import com.dc.angry.plugin_lp_dianchu.manager.DialogManager;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.widget.DCEditIconView;

/** @pageId page_055 */
public class EmailForgetDialog extends BaseDialog3 {
    /**
     * Set once in the constructor and read only by the phone-link listener, where true opens a
     * ForgetEmailDialog and false dismisses this dialog.
     */
    private final boolean fromLogin;
    private ImageView backView;
    private DCEditIconView emailView;
    private DCEditIconView captchaView;
    private DCEditIconView passwordView;
    private DCEditIconView passwordAgainView;
    private TextView confirmView;
    private TextView helpView;
    private TextView phoneView;

    @Override
    public BasePresenter2 createPresenter() {
        // The listeners cast the inherited presenter to EmailCaptchaPresenter, so this must keep
        // returning that type or every click that reaches the presenter throws ClassCastException.
        return createEmailForgetPresenter();
    }

    public EmailForgetDialog(boolean fromLogin) {
        this.fromLogin = fromLogin;
    }

    @Override
    protected void initEvent() {
        backView.setOnClickListener(new DebouncedClickListener(pageId, "behavior_0500") {

            @Override
            public void onViewClick(View v) {
                DialogManager.getInstance().dismissDialog(EmailForgetDialog.this);
            }
        });
        // Send-code button inside the captcha field. Input that fails the email-format check gets
        // a toast and returns before logging or loading, so no code request is made for it.
        captchaView.getRightBtn().setOnClickListener(new DebouncedClickListener(pageId, "BEHAVIOR_05501") {
            @Override
            public void onViewClick(View v) {
                if (!DeviceIdHelper.isEmail(emailView.getEdiTextString())) {
                    DianchuSdk.getInstance().showToastById(R.string.sdk_email_error_tips);
                    return;
                }
                BehaviorLogger.logRequestAccount(EmailForgetDialog.this.pageId, "usercenter/client/GenerateWSYEmailCaptcha",
                        "behavior_0100", emailView.getEdiTextString());
                // Called only after validation has passed, so rejected input never shows loading.
                loading();

                ((EmailCaptchaPresenter) presenter).getCaptchaForEmail(emailView.getEdiTextString());
            }
        });

        confirmView.setOnClickListener(new DebouncedClickListener(pageId, "BEHAVIOR_05502") {
            @Override
            public void onViewClick(View v) {
                // Checks run in a fixed order and stop at the first failure with a single toast:
                // email format, non-empty code, non-empty password, password length 6 to 20
                // inclusive, then matching repeat. For example, "abc12" (5 characters) fails the
                // length check and "abc123" passes it.
                String emailString = emailView.getEdiTextString();
                if (!DeviceIdHelper.isEmail(emailString)) {
                    DianchuSdk.getInstance().showToastById(R.string.sdk_email_error_tips);
                    return;
                }
                if (TextUtils.isEmpty(captchaView.getEdiTextString())) {
                    DianchuSdk.getInstance().showToastById(R.string.sdk_code_tips);
                    return;
                }
                String password = passwordView.getEdiTextString();
                if (TextUtils.isEmpty(password)) {
                    DianchuSdk.getInstance().showToastById(R.string.sdk_account_register_hint2);
                    return;
                }
                // The empty case above and the out-of-range case here show the same hint text.
                if (password.length() < 6 || password.length() > 20) {
                    DianchuSdk.getInstance().showToastById(R.string.sdk_account_register_hint2);
                    return;
                }
                // Plain equals on the raw strings, so a trailing space in only one field makes
                // them differ.
                if (!password.equals(passwordAgainView.getEdiTextString())) {
                    DianchuSdk.getInstance().showToastById(R.string.sdk_account_register_tips3);
                    return;
                }
                BehaviorLogger.logRequestAccount(EmailForgetDialog.this.pageId,
                        "usercenter/dcsdk/ResetPasswordByEmailAndType", "behavior_0100",
                        emailView.getEdiTextString());
                // The email read at the start of the handler is reused in the call below, while
                // the code and password are taken from their fields.
                loading();

                ((EmailCaptchaPresenter) presenter).verifyEmailCode(emailString,
                        captchaView.getEdiTextString(), password);
            }
        });

        helpView.setOnClickListener(new DebouncedClickListener(pageId, "BEHAVIOR_05503") {
            @Override
            public void onViewClick(View v) {
                DianchuSdk.getInstance().showCustomerService();
            }
        });

        phoneView.setOnClickListener(new DebouncedClickListener(pageId, "BEHAVIOR_05504") {
            @Override
            public void onViewClick(View v) {
                // From login, another dialog is shown on top; otherwise this dialog is simply
                // dismissed.
                if (fromLogin) {
                    DialogManager.getInstance().showDialog(new ForgetEmailDialog(false));
                } else {
                    DialogManager.getInstance().dismissDialog(EmailForgetDialog.this);
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        emailView = (DCEditIconView) findViewById(R.id.dc_dialog_email_forget_email);
        // The input type is set through the custom view, which applies it to its inner edit text.
        emailView.setEditTextInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

        backView = (ImageView) findViewById(R.id.dc_dialog_email_forget_back);

        captchaView = (DCEditIconView) findViewById(R.id.dc_dialog_email_forget_code);

        passwordView = (DCEditIconView) findViewById(R.id.dc_dialog_email_forget_password);
        passwordAgainView = (DCEditIconView) findViewById(R.id.dc_dialog_email_forget_password_again);

        confirmView = (TextView) findViewById(R.id.dc_dialog_email_forget_forget_confirm);

        helpView = (TextView) findViewById(R.id.dc_dialog_email_forget_help);
        DianchuSdk.getInstance().setupCustomerLink(helpView);

        phoneView = (TextView) findViewById(R.id.dc_dialog_email_forget_phone);
        // Underlines the whole link text, from index 0 to its length.
        SpannableStringBuilder agreement = new SpannableStringBuilder(phoneView.getText());
        agreement.setSpan(new UnderlineSpan(), 0, phoneView.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        phoneView.setText(agreement);
        // The link is only ever made visible here; when phone login is off it keeps the visibility
        // the layout declares.
        if (DianchuSdk.getInstance().isPhoneLogin()) {
            phoneView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getContentView() {
        return R.layout.dc_dialog_forget_password_email2;
    }

    @Override
    public String getPageId() {
        return "page_055";
    }

    @Override
    public int windowsModel() {
        return 1;
    }

    @Override
    public boolean interceptBackPressed() {
        return false;
    }

    @Override
    public void accessSuccess(ResponseBean responseBean) {
        // Flag 101 starts a 60-second countdown on the captcha field's button; any other success
        // flag resets the SDK instead.
        if (responseBean.flag == 101) {
            captchaView.startCountDown(60);
        } else {
            DianchuSdk.getInstance().reset();
        }
    }

    public EmailCaptchaPresenter createEmailForgetPresenter() {
        // The presenter is given this dialog's page id.
        return new EmailCaptchaPresenter(getPageId());
    }
}
