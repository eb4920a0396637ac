/*
 * Collects an account and password and starts a login for account type "1002". Unless told to
 * skip, initData pre-fills the form from the first saved "1002" entry that has both an account and
 * a password. The login button checks that both fields are non-empty, shows loading and calls
 * bindAccount with only the account text. The GetAccountLoginType response then decides the next
 * call, reading both fields again at that point. Back pops the top dialog, while forget and
 * register open their own dialogs through DialogManager.
 */
package com.dc.angry.plugin_lp_dianchu.dc_plus.dialog;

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
import com.dc.angry.plugin_lp_dianchu.comm.DebouncedClickListener;
import com.dc.angry.plugin_lp_dianchu.db.AppDatabase;
import com.dc.angry.plugin_lp_dianchu.db.GameAccountBean;
import com.dc.angry.plugin_lp_dianchu.dc_plus.presenter.QuickGamePresenter;
import com.dc.angry.plugin_lp_dianchu.manager.DialogManager;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.response.QuickGameBean;
import com.dc.angry.plugin_lp_dianchu.widget.DCEditIconView;

import java.util.List;

/**
 * des: 账号登录
 */
public class LoginDialog extends BaseDialog3 {

    private ImageView backButton;
    private DCEditIconView accountInput;
    private DCEditIconView passwordInput;
    private TextView loginButton;
    private TextView forgetButton;
    private TextView registerButton;

    /**
     * Set only by the one-argument constructor; it is false for the no-argument one.
     */
    private boolean skipAutoFill; //是否跳过自动填充

    @Override
    protected void initView() {
        backButton = findViewById(R.id.dc_dialog_account_login_back);
        accountInput = findViewById(R.id.dc_dialog_account_login_account);
        // Only outside the Chinese mainland does the account field get the alternative hint.
        if (!DianchuSdk.getInstance().isChineseMainland()) { // 海外输入提示不一样
            accountInput.setHint(R.string.sdk_input_account_check_1);
        }
        passwordInput = findViewById(R.id.dc_dialog_account_login_password);
        loginButton = findViewById(R.id.dc_dialog_account_login_login);
        registerButton = findViewById(R.id.dc_dialog_account_login_register);
        forgetButton = findViewById(R.id.dc_dialog_account_login_forget);
        // Must run after both link buttons are looked up, because it reads their current text.
        underlineLinks();
    }

    /**
     * Each button's text is turned into a plain String and wrapped in a full-length UnderlineSpan,
     * so any earlier styling on those texts is dropped.
     */
    private void underlineLinks() {
        String text = forgetButton.getText().toString();
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(text);
        spanBuilder.setSpan(new UnderlineSpan(), 0, text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        forgetButton.setText(spanBuilder);

        text = registerButton.getText().toString();
        spanBuilder = new SpannableStringBuilder(text);
        spanBuilder.setSpan(new UnderlineSpan(), 0, text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        registerButton.setText(spanBuilder);
    }

    @Override
    protected void initEvent() {
        // Every listener is a DebouncedClickListener that carries pageId and a behavior code
        // alongside the click handling.
        backButton.setOnClickListener(new DebouncedClickListener(pageId, "behavior_0500") {
            @Override
            public void onViewClick(View v) {
                DialogManager.getInstance().popTopDialog();
            }
        });

        loginButton.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6075") {
            @Override
            public void onViewClick(View v) {
                // The account is checked before the password, and the empty-account toast differs
                // between mainland and overseas.
                if (TextUtils.isEmpty(accountInput.getEdiTextString())) {
                    if (DianchuSdk.getInstance().isChineseMainland()) {
                        DianchuSdk.getInstance().showToastById(R.string.sdk_account_check_failed);
                    } else {
                        DianchuSdk.getInstance().showToastById(R.string.sdk_account_no_find_1);
                    }
                    return;
                }
                if (TextUtils.isEmpty(passwordInput.getEdiTextString())) {
                    DianchuSdk.getInstance().showToastById(R.string.sdk_input_login_password);
                    return;
                }
                // The password is not sent here; accessSuccess reads it from the field once the
                // login-type response arrives, so the inputs must stay as they are until then.
                loading();
                ((QuickGamePresenter)presenter).bindAccount(accountInput.getEdiTextString(), pageId);
            }
        });

        forgetButton.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6015") {
            @Override
            public void onViewClick(View v) {
                // Passes the current account text, which may be empty, so the next dialog can
                // start from it.
                DialogManager.getInstance().showDialog(new AccountTypeCheckDialog(accountInput.getEdiTextString()));
            }
        });

        registerButton.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6077") {
            @Override
            public void onViewClick(View v) {
                DialogManager.getInstance().showDialog(new AccountRegisterDialog());
            }
        });
    }

    public LoginDialog(boolean skipAutoFill) {
        super();
        this.skipAutoFill = skipAutoFill;
    }

    public LoginDialog() {
        super();
    }

    @Override
    protected void initData() {
        if (skipAutoFill) return;
        // "1002" is the same type string later passed to setLoginAccount when a type-0 login
        // starts.
        List<GameAccountBean> list = AppDatabase.getInstance().getAccountDao().getAccountByType("1002");
        if (list != null && list.size() > 0) {
            // Entries missing an account or a password are skipped, and only the first complete
            // entry fills the form.
            for (GameAccountBean bean : list) {
                if (TextUtils.isEmpty(bean.getAccount())) {
                    continue;
                }
                if (TextUtils.isEmpty(bean.getPassword())) {
                    continue;
                }
                accountInput.setEditTextStr(bean.getAccount());
                passwordInput.setEditTextStr(bean.getPassword());
                passwordInput.hideToggleIcon();
                break;
            }
        }
    }

    @Override
    public int getContentView() {
        return R.layout.dc_dialog_account_login;
    }

    @Override
    public BasePresenter2 createPresenter() {
        return createLoginPresenter();
    }

    @Override
    public void accessSuccess(ResponseBean responseBean) {
        // Type 0 records the login account and logs in with the password. Type 1 registers with
        // the entered credentials only if password_set is true, and otherwise shows a toast. Any
        // other type reports that the account was not found.
        if ("usercenter/dcsdk/GetAccountLoginType".equals(responseBean.requestPath)) {
            QuickGameBean.DataEntity dataEntity = ((QuickGameBean)responseBean.body).getData();
            if (dataEntity.getAccount_login_type() == 0) {
                DianchuSdk.getInstance().setLoginAccount(accountInput.getEdiTextString(), "1002");
                ((QuickGamePresenter)presenter).loginWithAccount(accountInput.getEdiTextString(), passwordInput.getEdiTextString(), pageId);
            } else if (1 == dataEntity.getAccount_login_type()) {
                if (dataEntity.password_set) {
                    ((QuickGamePresenter)presenter).registerWithAccount(accountInput.getEdiTextString(), passwordInput.getEdiTextString(), pageId);
                } else {
                    DianchuSdk.getInstance().showToastById(R.string.sdk_account_phone_no_password);
                }
            } else {
                DianchuSdk.getInstance().showToastById(R.string.sdk_account_no_find);
            }
            return;
        }
        // Any response whose path is not GetAccountLoginType ends in a reset of the SDK.
        DianchuSdk.getInstance().reset();
    }

    public QuickGamePresenter createLoginPresenter() {
        return new QuickGamePresenter();
    }

    @Override
    public int windowsModel() {
        return 2;
    }

    /**
     * Never blocks the back key, unlike the ban and withdraw dialogs.
     */
    @Override
    public boolean interceptBackPressed() {
        return false;
    }

    @Override
    public String getPageId() {
        return "page_008";
    }
}
