/*
 * Email and password login dialog that also links to registration, password reset and customer
 * service. initView binds the widgets, initEvent attaches debounced listeners to them, and the
 * login listener checks the input before passing it, with the page id, to a
 * QuickGameBindPresenter. Any success reported back through accessSuccess resets the SDK; unlike
 * the sibling dialogs, it does not branch on the response flag.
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
import com.dc.angry.plugin_lp_dianchu.dc_plus.presenter.QuickGameBindPresenter;
import com.dc.angry.plugin_lp_dianchu.manager.DeviceIdHelper;
import com.dc.angry.plugin_lp_dianchu.manager.DialogManager;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.widget.DCEditIconView;

/** @pageId page_053 */
public class EmailLoginDialog extends BaseDialog3 {
    private ImageView backView;
    private DCEditIconView emailView;
    private DCEditIconView passwordView;
    private TextView loginView;
    private TextView helpView;
    private TextView registerView;
    private TextView forgetView;

    @Override
    public BasePresenter2 createPresenter() {
        // The login listener casts the presenter to QuickGameBindPresenter, so this must keep
        // returning that type.
        return createEmailLoginPresenter();
    }

    @Override
    protected void initEvent() {
        backView.setOnClickListener(new DebouncedClickListener(pageId, "behavior_0500") {

            @Override
            public void onViewClick(View v) {
                // Back pops the top dialog from the manager instead of dismissing this instance by
                // reference.
                DialogManager.getInstance().popTopDialog();
            }
        });

        loginView.setOnClickListener(new DebouncedClickListener(pageId, "BEHAVIOR_05304") {
            @Override
            public void onViewClick(View v) {
                // There are only two checks: email format, then a non-empty password. No length
                // limit is enforced here, so any non-empty password is sent.
                if (!DeviceIdHelper.isEmail(emailView.getEdiTextString())) {
                    DianchuSdk.getInstance().showToastById(R.string.sdk_email_error_tips);
                    return;
                }
                if (TextUtils.isEmpty(passwordView.getEdiTextString())) {
                    DianchuSdk.getInstance().showToastById(R.string.sdk_input_login_password);
                    return;
                }
                // Fields are read again for the call rather than cached, so they hold exactly what
                // passed validation.
                loading();
                ((QuickGameBindPresenter) presenter).loginByEmail(emailView.getEdiTextString(),
                        passwordView.getEdiTextString(), EmailLoginDialog.this.pageId);
            }
        });

        forgetView.setOnClickListener(new DebouncedClickListener(pageId, "BEHAVIOR_05302") {
            @Override
            public void onViewClick(View v) {
                // Passes true so the reset dialog knows it came from login, which makes its phone
                // link open a further dialog instead of just closing.
                DialogManager.getInstance().showDialog(new EmailForgetDialog(true));
            }
        });

        registerView.setOnClickListener(new DebouncedClickListener(pageId, "BEHAVIOR_05301") {
            @Override
            public void onViewClick(View v) {
                // A new dialog instance is created on every click.
                DialogManager.getInstance().showDialog(new EmailRegisterDialog());
            }
        });

        helpView.setOnClickListener(new DebouncedClickListener(pageId, "BEHAVIOR_05303") {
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
        backView = (ImageView) findViewById(R.id.dc_dialog_email_login_back);
        emailView = (DCEditIconView) findViewById(R.id.dc_dialog_email_login_email);
        passwordView = (DCEditIconView) findViewById(R.id.dc_dialog_email_login_password);
        loginView = (TextView) findViewById(R.id.dc_dialog_email_login_login);
        registerView = (TextView) findViewById(R.id.dc_dialog_email_login_register);
        forgetView = (TextView) findViewById(R.id.dc_dialog_email_login_forget);
        helpView = (TextView) findViewById(R.id.dc_dialog_email_login_help);
        // The SDK prepares the help text as a customer-service link; the click listener added in
        // initEvent opens customer service.
        DianchuSdk.getInstance().setupCustomerLink(helpView);
    }

    private void underlineLinks() {
        String forgetText = forgetView.getText().toString();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(forgetText);
        UnderlineSpan underlineSpan = new UnderlineSpan();
        spannableStringBuilder.setSpan(underlineSpan, 0, forgetText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        forgetView.setText(spannableStringBuilder);

        String registerText = registerView.getText().toString();
        SpannableStringBuilder spannableStringBuilder1 = new SpannableStringBuilder(registerText);
        UnderlineSpan underlineSpan1 = new UnderlineSpan();
        spannableStringBuilder1.setSpan(underlineSpan1, 0, registerText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        registerView.setText(spannableStringBuilder1);
    }

    @Override
    public int getContentView() {
        return R.layout.dc_dialog_email_login;
    }

    @Override
    public String getPageId() {
        return "page_053";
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
        // Every success, whatever its flag, resets the SDK.
        DianchuSdk.getInstance().reset();
    }

    public QuickGameBindPresenter createEmailLoginPresenter() {
        // Built without a page id; the login listener passes the page id on each loginByEmail call
        // instead.
        return new QuickGameBindPresenter();
    }
}
