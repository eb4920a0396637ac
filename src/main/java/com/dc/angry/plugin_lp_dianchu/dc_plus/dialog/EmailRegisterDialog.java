/*
 * Email registration dialog: the user requests a code, enters it together with a password typed
 * twice and, in mainland-China mode, must tick the agreement box. initView binds the widgets,
 * shows the agreement group and underlines the two policy links. initEvent wires debounced
 * listeners that validate the fields and call a CaptchaPresenter to send the code or to register.
 * Results come back through accessSuccess, where one flag value starts the code countdown and any
 * other resets the SDK. The same region test appears in initView and in the register listener, so
 * agreement is demanded only when its group has been shown.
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

import androidx.constraintlayout.widget.Group;

import com.dc.angry.plugin_lp_dianchu.AccountLoginManager;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.base.BaseDialog3;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter2;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorLogger;
import com.dc.angry.plugin_lp_dianchu.comm.DebouncedClickListener;
import com.dc.angry.plugin_lp_dianchu.dc_plus.presenter.CaptchaPresenter;
import com.dc.angry.plugin_lp_dianchu.manager.DeviceIdHelper;
import com.dc.angry.plugin_lp_dianchu.manager.DialogManager;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.widget.CheckBoxView;
import com.dc.angry.plugin_lp_dianchu.widget.DCEditIconView;

/** @pageId page_054 */
public class EmailRegisterDialog extends BaseDialog3 {
    private ImageView backView;
    private DCEditIconView emailView;
    /**
     * Made visible only in mainland mode; otherwise it keeps the layout's visibility.
     */
    private Group chinaGroup;
    private DCEditIconView codeView;
    private DCEditIconView passwordView;
    private DCEditIconView passwordAgainView;
    private TextView registerView;
    private CheckBoxView agreementBox;
    private TextView agreementLabel;
    private TextView userAgreementView;
    private TextView privacyPolicyView;

    @Override
    public BasePresenter2 createPresenter() {
        // Both listeners cast the presenter to CaptchaPresenter, so this must keep returning that
        // type.
        return createEmailRegisterPresenter();
    }

    @Override
    protected void initEvent() {
        backView.setOnClickListener(new DebouncedClickListener(pageId, "behavior_0500") {

            @Override
            public void onViewClick(View v) {
                DialogManager.getInstance().dismissDialog(EmailRegisterDialog.this);
            }
        });
        // The send-code button only checks the email format; on failure it returns before logging
        // or loading.
        codeView.getRightBtn().setOnClickListener(new DebouncedClickListener(pageId, "BEHAVIOR_05401") {
            @Override
            public void onViewClick(View v) {
                if (!DeviceIdHelper.isEmail(emailView.getEdiTextString())) {
                    DianchuSdk.getInstance().showToastById(R.string.sdk_email_error_tips);
                    return;
                }
                BehaviorLogger.logRequestAccount(EmailRegisterDialog.this.pageId, "usercenter/client/GenerateEmailCaptcha",
                        "behavior_0100", emailView.getEdiTextString());
                loading();

                ((CaptchaPresenter) presenter).getCaptchaForEmail(emailView.getEdiTextString());
            }
        });

        registerView.setOnClickListener(new DebouncedClickListener(pageId, "BEHAVIOR_05402") {
            @Override
            public void onViewClick(View v) {
                // The agreement check comes first and applies only in mainland mode; elsewhere an
                // unchecked box is ignored.
                if (DianchuSdk.getInstance().isChineseMainland() &&!agreementBox.isChecked()) {
                    DianchuSdk.getInstance().showToastById(R.string.sdk_account_register_tips4);
                    return;
                }
                // After the agreement check, the same order as the reset dialog applies, stopping
                // at the first failure: email format, non-empty code, non-empty password, length 6
                // to 20 inclusive, then matching repeat. For example, a 21-character password
                // shows the same hint as an empty one.
                String email = emailView.getEdiTextString();
                if (!DeviceIdHelper.isEmail(email)) {
                    DianchuSdk.getInstance().showToastById(R.string.sdk_email_error_tips);
                    return;
                }
                if (TextUtils.isEmpty(codeView.getEdiTextString())) {
                    DianchuSdk.getInstance().showToastById(R.string.sdk_code_tips);
                    return;
                }
                String password = passwordView.getEdiTextString();
                if (TextUtils.isEmpty(password)) {
                    DianchuSdk.getInstance().showToastById(R.string.sdk_account_register_hint2);
                    return;
                }
                if (password.length() < 6 || password.length() > 20) {
                    DianchuSdk.getInstance().showToastById(R.string.sdk_account_register_hint2);
                    return;
                }
                // Plain string equality, so any difference in case or spacing between the two
                // fields fails.
                if (!password.equals(passwordAgainView.getEdiTextString())) {
                    DianchuSdk.getInstance().showToastById(R.string.sdk_account_register_tips3);
                    return;
                }
                BehaviorLogger.logRequestAccount(EmailRegisterDialog.this.pageId, "usercenter/dcsdk/RegisterEmail",
                        "behavior_0100", emailView.getEdiTextString());
                // Registration uses the email validated above, the code as typed and the password
                // that passed both password checks.
                loading();
                ((CaptchaPresenter) presenter).registerByEmail(email, codeView.getEdiTextString(), password);
            }
        });

        // Tapping the label flips the box, so the label and the box both toggle agreement.
        agreementLabel.setOnClickListener(new DebouncedClickListener("", null) {
            @Override
            public void onViewClick(View v) {
                agreementBox.setCheckStatus(!agreementBox.isChecked());
            }
        });

        userAgreementView.setOnClickListener(new DebouncedClickListener(pageId, "") {
            @Override
            public void onViewClick(View v) {
                // Both policy links open against the SDK's current activity.
                AccountLoginManager.showUserAgreement(DianchuSdk.getInstance().getActivity());
            }
        });

        privacyPolicyView.setOnClickListener(new DebouncedClickListener(pageId, "") {
            @Override
            public void onViewClick(View v) {
                AccountLoginManager.showPrivacyPolicy(DianchuSdk.getInstance().getActivity());
            }
        });
    }

    @Override
    protected void initView() {
        emailView = (DCEditIconView) findViewById(R.id.dc_dialog_email_register_email);
        emailView.setEditTextInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        backView = (ImageView) findViewById(R.id.dc_dialog_email_register_back);
        chinaGroup = (Group) findViewById(R.id.dc_dialog_email_register_group);
        codeView = (DCEditIconView) findViewById(R.id.dc_dialog_email_register_code);
        passwordView = (DCEditIconView) findViewById(R.id.dc_dialog_email_register_password);
        passwordAgainView = (DCEditIconView) findViewById(R.id.dc_dialog_email_register_password_again);
        registerView = (TextView) findViewById(R.id.dc_dialog_email_register_register);
        agreementBox = (CheckBoxView) findViewById(R.id.dc_dialog_email_register_box1);
        agreementBox = (CheckBoxView) findViewById(R.id.dc_dialog_email_register_box1);
        agreementLabel = (TextView) findViewById(R.id.dc_dialog_email_register_tv1);
        userAgreementView = (TextView) findViewById(R.id.dc_dialog_email_register_tv2);
        privacyPolicyView = (TextView) findViewById(R.id.dc_dialog_email_register_tv4);
        // This is the same region test the register listener uses to require the agreement.
        if (DianchuSdk.getInstance().isChineseMainland()) {
            chinaGroup.setVisibility(View.VISIBLE);
        }
        // Each policy link is underlined across its full text length.
        SpannableStringBuilder agreement = new SpannableStringBuilder(userAgreementView.getText());
        agreement.setSpan(new UnderlineSpan(), 0, userAgreementView.getText().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        userAgreementView.setText(agreement);
        SpannableStringBuilder privacy = new SpannableStringBuilder(privacyPolicyView.getText());
        privacy.setSpan(new UnderlineSpan(), 0, privacyPolicyView.getText().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        privacyPolicyView.setText(privacy);
    }

    @Override
    protected void initData() {

    }

    @Override
    public int getContentView() {
        return R.layout.dc_dialog_email_register;
    }

    @Override
    public String getPageId() {
        return "page_054";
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
        // Flag 101 starts a 60-second countdown on the code field's button; any other success flag
        // resets the SDK.
        if (responseBean.flag == 101) {
            codeView.startCountDown(60);
        } else {
            DianchuSdk.getInstance().reset();
        }
    }

    public CaptchaPresenter createEmailRegisterPresenter() {
        // Built with no arguments, unlike the reset dialog's presenter.
        return new CaptchaPresenter();
    }
}
