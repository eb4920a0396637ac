/*
 * Registers a username-and-password account. initView binds the views, underlines the two
 * agreement links and sets up the agreement checkbox, and initEvent wires the buttons. The
 * register handler runs a fixed chain of input checks; the first check that fails shows a toast
 * and stops. When all checks pass, it shows loading, logs the request and passes account and
 * password to the QuickGameAuthPresenter that createPresenter supplies. initEvent dereferences
 * views assigned in initView, so initView has to run first, and the success callback only resets
 * the SDK singleton.
 */
package com.dc.angry.plugin_lp_dianchu.dc_plus.dialog;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.dc.angry.plugin_lp_dianchu.AccountLoginManager;
import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.base.BaseDialog3;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorLogger;
import com.dc.angry.plugin_lp_dianchu.comm.DebouncedClickListener;
import com.dc.angry.plugin_lp_dianchu.dc_plus.presenter.QuickGameAuthPresenter;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.manager.DeviceIdHelper;
import com.dc.angry.plugin_lp_dianchu.manager.DialogManager;
import com.dc.angry.plugin_lp_dianchu.widget.CheckBoxView;
import com.dc.angry.plugin_lp_dianchu.widget.DCEditIconView;

public class AccountRegisterDialog extends BaseDialog3 {
    private ImageView backButton;
    private DCEditIconView accountInput;
    private DCEditIconView passwordInput;
    private DCEditIconView passwordConfirmView;
    private TextView registerButton;
    private CheckBoxView agreementCheckBox;
    private TextView agreementLabel;
    private TextView userAgreementView;
    private TextView privacyPolicyView;

    @Override
    public com.dc.angry.plugin_lp_dianchu.base.BasePresenter2 createPresenter() {
        // Delegates to createModel, so the presenter is always a QuickGameAuthPresenter; the cast
        // in the register handler relies on this.
        return createModel();
    }

    @Override
    protected void initEvent() {
        backButton.setOnClickListener(new DebouncedClickListener(pageId, "behavior_0500") {
            @Override
            public void onViewClick(View v) {
                DialogManager.getInstance().popTopDialog();
            }
        });

        registerButton.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6070") {
            @Override
            public void onViewClick(View v) {
                // The agreement gate is skipped when plateCode is set; otherwise an unchecked box
                // blocks registration. initView pre-checks the box everywhere except the mainland,
                // non-plateCode case, so normally only there does the user have to tick it.
                if (!agreementCheckBox.isChecked() && !plateCode) {
                    DianchuSdk.getInstance().showToastById(R.string.sdk_account_register_tips4);
                    return;
                }

                // Account checks run in order: startsWithLetter, then length, then
                // isValidUsername, and only the first failing check's toast is shown.
                if (!DeviceIdHelper.startsWithLetter(accountInput.getEdiTextString())) {
                    DianchuSdk.getInstance().showToastById(R.string.sdk_username_error_1);
                    return;
                }

                // Bounds are inclusive, so 6 to 20 characters pass, while "abcde" (5) or any
                // 21-character name is rejected.
                if (accountInput.getEdiTextString().length() < 6 || accountInput.getEdiTextString().length() > 20) {
                    DianchuSdk.getInstance().showToastById(R.string.sdk_account_register_tips5);
                    return;
                }

                if (!DeviceIdHelper.isValidUsername(accountInput.getEdiTextString())) {
                    DianchuSdk.getInstance().showToastById(R.string.sdk_username_error);
                    return;
                }

                // An empty password and an out-of-range one show the same toast; the emptiness
                // check just stops earlier.
                if (TextUtils.isEmpty(passwordInput.getEdiTextString())) {
                    DianchuSdk.getInstance().showToastById(R.string.sdk_account_register_hint2);
                    return;
                }

                // Same inclusive 6–20 range as the account, e.g. a 5-character password fails
                // here.
                if (passwordInput.getEdiTextString().length() < 6 || passwordInput.getEdiTextString().length() > 20) {
                    DianchuSdk.getInstance().showToastById(R.string.sdk_account_register_hint2);
                    return;
                }

                // Exact, case-sensitive String comparison, so "Abc123" against "abc123" counts as
                // a mismatch.
                if (!passwordInput.getEdiTextString().equals(passwordConfirmView.getEdiTextString())) {
                    DianchuSdk.getInstance().showToastById(R.string.sdk_account_register_tips3);
                    return;
                }

                // Loading starts only after every check has passed; rejected input returns before
                // reaching it.
                AccountRegisterDialog.this.loading();
                // Logs the request endpoint path and the account name before the presenter call is
                // made.
                BehaviorLogger.logRequestAccount(AccountRegisterDialog.this.pageId, "usercenter/client/RegisterNormal", "behavior_0100", accountInput.getEdiTextString());
                ((QuickGameAuthPresenter) presenter).checkAccount(accountInput.getEdiTextString(), passwordInput.getEdiTextString());
            }
        });

        // Tapping the label toggles the checkbox; this listener gets an empty page id and a null
        // behavior code, unlike the other listeners here.
        agreementLabel.setOnClickListener(new DebouncedClickListener("", null) {
            @Override
            public void onViewClick(View view) {
                agreementCheckBox.setCheckStatus(!agreementCheckBox.isChecked());
            }
        });

        userAgreementView.setOnClickListener(new DebouncedClickListener(pageId, "") {
            @Override
            public void onViewClick(View v) {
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
        backButton = findViewById(R.id.dc_dialog_account_register_back);
        accountInput = findViewById(R.id.dc_dialog_account_register_account);
        passwordInput = findViewById(R.id.dc_dialog_account_register_password);
        passwordConfirmView = findViewById(R.id.dc_dialog_account_register_password_again);
        registerButton = findViewById(R.id.dc_dialog_account_register_register);

        agreementCheckBox = findViewById(R.id.dc_dialog_account_register_box1);
        agreementLabel = findViewById(R.id.dc_dialog_account_register_tv1);
        userAgreementView = findViewById(R.id.dc_dialog_account_register_tv2);
        // Wraps the whole link text, from 0 to its length, in an UnderlineSpan so it reads as a
        // link; the privacy policy text below gets the same treatment.
        SpannableStringBuilder builder2 = new SpannableStringBuilder(userAgreementView.getText());
        builder2.setSpan(new UnderlineSpan(), 0, userAgreementView.getText().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        userAgreementView.setText(builder2);

        privacyPolicyView = findViewById(R.id.dc_dialog_account_register_tv4);
        SpannableStringBuilder builder4 = new SpannableStringBuilder(privacyPolicyView.getText());
        builder4.setSpan(new UnderlineSpan(), 0, privacyPolicyView.getText().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        privacyPolicyView.setText(builder4);

        Group group = findViewById(R.id.dc_dialog_account_register_group);
        // The agreement group is made visible only on the mainland without plateCode; in every
        // other case the box is pre-checked so the register gate passes.
        if (DianchuSdk.getInstance().isChineseMainland() && !plateCode) {
            group.setVisibility(View.VISIBLE);
        } else {
            agreementCheckBox.setCheckStatus(true);
        }

        // With plateCode the group is also forced hidden; the check state was already set by the
        // else branch above.
        if (plateCode) {
            group.setVisibility(View.GONE);
            agreementCheckBox.setCheckStatus(true);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public int getContentView() {
        return R.layout.dc_dialog_account_register;
    }

    /**
     * Success callback; it does nothing but call reset on the SDK singleton.
     */
    @Override
    public void accessSuccess(ResponseBean responseBean) {
        DianchuSdk.getInstance().reset();
    }

    public QuickGameAuthPresenter createModel() {
        return new QuickGameAuthPresenter();
    }

    @Override
    public String getPageId() {
        return "page_030";
    }

    @Override
    public boolean interceptBackPressed() {
        return false;
    }

    @Override
    public int windowsModel() {
        return 2;
    }
}
