/*
 * A password entry page for an account the SDK already knows: it shows the SDK's display account,
 * takes a password and passes it to an AccountBindPresenter. initView binds the widgets and
 * underlines the forgot-password label. initEvent attaches listeners to those same fields, so it
 * depends on initView having run first. A login click checks the input, shows loading, logs a
 * monitor event and calls loginByCode, and a successful response resets the SDK. The forgot link
 * opens an email or a phone recovery dialog, depending on region.
 */
package com.dc.angry.plugin_lp_dianchu.dc_plus.dialog;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.response.QuickGameBean;
import com.dc.angry.plugin_lp_dianchu.base.BaseDialog3;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter2;
import com.dc.angry.plugin_lp_dianchu.comm.DebouncedClickListener;
import com.dc.angry.plugin_lp_dianchu.dc_plus.presenter.AccountBindPresenter;
import com.dc.angry.plugin_lp_dianchu.manager.DialogManager;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.widget.DCEditIconView;

/**
 * 账号所对应的密码输入页面
 */
public class PasswordLoginPage extends BaseDialog3<AccountBindPresenter, QuickGameBean> {
    /**
     * These widget references are assigned in initView and stay null until it runs.
     */
    private TextView loginButton;
    private TextView forgetButton;
    private ImageView backButton;
    private DCEditIconView passwordInput;

    @Override
    public AccountBindPresenter createPresenter() {
        // The presenter is built through newPresenter, so overriding that method changes which
        // presenter this page drives.
        return newPresenter();
    }

    @Override
    protected void initEvent() {


        // Back only pops the top dialog from DialogManager; each listener carries the inherited
        // pageId and its own behavior code.
        backButton.setOnClickListener(new DebouncedClickListener(pageId, "behavior_0500") {
            @Override
            public void onViewClick(View v) {
                DialogManager.getInstance().popTopDialog();
            }
        });

        loginButton.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6014") {
            @Override
            public void onViewClick(View v) {
                // TextUtils.isEmpty treats null and "" as empty, but a password made only of
                // spaces still reaches the presenter.
                if (TextUtils.isEmpty(passwordInput.getEdiTextString())){
                    DianchuSdk.getInstance().showToastById(R.string.sdk_input_set_password);
                    return;
                }
                // Loading is shown and the monitor event logged before the presenter is called, so
                // both always happen before the request starts.
                loading();
                doMonitor("登陆开始", "event_13", null);
                // The account sent comes from getLoginAccount, while the header shows
                // getDisplayAccount; pageId goes along with the request.
                presenter.loginByCode(DianchuSdk.getInstance().getLoginAccount(), passwordInput.getEdiTextString(), pageId);
            }
        });

        forgetButton.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6015") {
            @Override
            public void onViewClick(View v) {
                if (!DianchuSdk.getInstance().isChineseMainland()){  //海外邮箱方式
                    // The email recovery dialog is given the display account.
                    DialogManager.getInstance().showDialog(new ForgetPasswordEmailDialog(DianchuSdk.getInstance().getDisplayAccount()));
                }else { //中国手机的方式
                    DialogManager.getInstance().showDialog(new ForgetPhoneDialog(0));
                }
            }
        });
    }

    @Override
    protected void initView() {
        backButton = findViewById(R.id.dc_dialog_password_login_back);
        passwordInput = findViewById(R.id.dc_dialog_password_login_password);
        TextView accountText = findViewById(R.id.dc_dialog_password_login_account);
        // The label is a format string resource filled with the display account.
        accountText.setText(String.format(getString(R.string.sdk_longer_login_account), DianchuSdk.getInstance().getDisplayAccount()));
        loginButton = findViewById(R.id.dc_dialog_password_login_login);
        forgetButton = findViewById(R.id.dc_dialog_password_login_forget);
        // This must come after the forgetButton lookup, because it reads and rewrites that view's
        // text.
        underlineForgetText();
    }

    private void underlineForgetText(){
        String forgetString = forgetButton.getText().toString();
        SpannableStringBuilder builder = new SpannableStringBuilder(forgetString);
        UnderlineSpan underlineSpan = new UnderlineSpan();
        // The span covers the whole label; SPAN_EXCLUSIVE_INCLUSIVE lets text added at the end
        // take the underline, but text added at the start does not.
        builder.setSpan(underlineSpan, 0, forgetString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        forgetButton.setText(builder);
    }

    @Override
    protected void initData() {

    }

    @Override
    public int getContentView() {
        return R.layout.dc_dialog_password_login;
    }

    @Override
    public void accessSuccess(ResponseBean responseBean) {
        // Any successful response resets the SDK; the response body is not inspected here.
        DianchuSdk.getInstance().reset();
    }

    @Override
    public boolean interceptBackPressed() {
        return false;
    }


    @Override
    public String getPageId() {
        return "page_009";
    }

    /**
     * This factory hook is used by createPresenter and returns a new AccountBindPresenter on each
     * call.
     */
    public AccountBindPresenter newPresenter(){
        return new AccountBindPresenter();
    }

    @Override
    public int windowsModel() {
        return 2;
    }
}
