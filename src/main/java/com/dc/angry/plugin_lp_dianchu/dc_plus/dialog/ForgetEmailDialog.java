/*
 * Resets a forgotten password using a phone number, a captcha and a new password entered twice,
 * and links to the email reset dialog. Each click handler checks the form in a fixed order. On the
 * first failed check it shows a toast and stops; otherwise it calls loading() and passes the
 * values to a CaptchaVerifyPresenter built with this dialog's page id. Successful replies come
 * back through accessSuccess, which either starts the captcha countdown or resets the SDK. The
 * fromLogin flag is fixed at construction and decides what the email link does.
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
import com.dc.angry.plugin_lp_dianchu.base.BaseDialog3;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter2;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorLogger;
import com.dc.angry.plugin_lp_dianchu.comm.DebouncedClickListener;
import com.dc.angry.plugin_lp_dianchu.dc_plus.presenter.CaptchaVerifyPresenter;
import com.dc.angry.plugin_lp_dianchu.manager.DialogManager;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.widget.DCEditIconView;

/**
 * 手机号找回密码，带跳转邮箱找回的入口
 */
public class ForgetEmailDialog extends BaseDialog3<CaptchaVerifyPresenter, String> {

    /**
     * 从登录窗口打开
     */
    private boolean fromLogin;


    // 点击后退按钮
    private ImageView backView;
    // 输入 手机号
    private DCEditIconView phoneView;
    // 获取验证码
    private DCEditIconView captchaView;
    // 输入密码
    private DCEditIconView passwordView;
    // 输入确定密码
    private DCEditIconView passwordConfirmView;
    // 重置密码
    private TextView confirmView;
    /**
     * 遇到困难
     */
    private TextView helpView;
    /**
     * 邮箱
     */
    private TextView emailView;

    public ForgetEmailDialog(boolean fromLogin) {
        // The dialog is attached to whatever activity the SDK singleton returns when this
        // constructor runs.
        super(DianchuSdk.getInstance().getActivity());
        this.fromLogin = fromLogin;

    }

    @Override
    protected void initView() {
        // Each id must exist in dc_dialog_forget_password_phone2, the layout from getContentView.
        // A missing id leaves a null view, and attaching its listener in initEvent then fails.
        phoneView = (DCEditIconView) findViewById(R.id.dc_dialog_forget_password_phone2_et);
        backView = (ImageView) findViewById(R.id.dc_dialog_forget_password_phone2_back);
        captchaView = (DCEditIconView) findViewById(R.id.dc_dialog_forget_password_phone2_captcha);
        passwordView = (DCEditIconView) findViewById(R.id.dc_dialog_forget_password_phone2_password);
        passwordConfirmView = (DCEditIconView) findViewById(R.id.dc_dialog_forget_password_phone2_password_again);
        confirmView = (TextView) findViewById(R.id.dc_dialog_forget_password_phone2_confirm);
        helpView = (TextView) findViewById(R.id.dc_dialog_forget_password_phone2_help);
        DianchuSdk.getInstance().setupCustomerLink(helpView);
        emailView = (TextView) findViewById(R.id.dc_dialog_forget_password_phone2_email);
        // The span covers the whole label text loaded from the layout, from 0 to its length.
        // SPAN_EXCLUSIVE_INCLUSIVE means text appended at the end would also be underlined.
        SpannableStringBuilder ssb2 = new SpannableStringBuilder(emailView.getText());
        ssb2.setSpan(new UnderlineSpan(),0,emailView.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        emailView.setText(ssb2);
    }

    @Override
    protected void initData() {

    }

    /**
     *  点击事件
     */
    @Override
    protected void initEvent() {
      // Every listener here is a DebouncedClickListener tagged with this page id and a behaviour
      // id. The back button asks DialogManager to dismiss this dialog instance.
      backView.setOnClickListener(new DebouncedClickListener(pageId,"behavior_0500") {
          @Override
          public void onViewClick(View view) {
          DialogManager.getInstance().dismissDialog(ForgetEmailDialog.this);
          }
      });


        /**
         * 获取验证码
         */
        captchaView.getRightBtn().setOnClickListener(new DebouncedClickListener(pageId,"BEHAVIOR_05601") {
            @Override
            public void onViewClick(View view) {
                // The phone must be non-empty, at least 11 characters and start with "1". For
                // example, "13800000000" passes, while "1380000000" (10 characters) or
                // "23800000000" shows the phone toast. Strings longer than 11 characters are not
                // rejected here.
                String phoneText = phoneView.getEdiTextString();
                if (TextUtils.isEmpty(phoneText)) {
                    DianchuSdk.getInstance().showToastById(R.string.sdk_phone_tips);
                    return;
                } else if (phoneText.length() < 11 || !phoneText.startsWith("1")) {
                    DianchuSdk.getInstance().showToastById(R.string.sdk_phone_tips);
                    return;
                } else {
                    // The attempt is logged with the entered number before loading() and the
                    // presenter call. The countdown starts later, in accessSuccess, not on this
                    // click.
                    BehaviorLogger.logRequestAccount(ForgetEmailDialog.this.pageId,"usercenter/client/GenerateWSYEmailCaptcha", "behavior_0100", phoneText);
                    loading();
                    presenter.getCaptcha(phoneView.getEdiTextString());
                }
            }
        });


        /**
         * 确认修改按钮
         */
        confirmView.setOnClickListener(new DebouncedClickListener(pageId,"BEHAVIOR_05602") {
            @Override
            public void onViewClick(View view) {
                // Checks run in this order: phone, captcha, password present, password length,
                // confirmation match. Only the first failure is reported, so the user sees one
                // toast per click.
                String phoneText = phoneView.getEdiTextString();
                if (TextUtils.isEmpty(phoneText)) {
                    DianchuSdk.getInstance().showToastById(R.string.sdk_phone_tips);
                    return;
                } else if (phoneText.length() < 11 || !phoneText.startsWith("1")) {
                    DianchuSdk.getInstance().showToastById(R.string.sdk_phone_tips);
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

                // Length bounds are inclusive. A 5-character password reaches the else branch and
                // stops; 6 and 20 characters pass; 21 stops.
                if (password.length()>=6&&password.length()<=20){
                }else {
                    DianchuSdk.getInstance().showToastById(R.string.sdk_account_register_hint2);
                    return;
                }
                // The two entries are compared with String.equals, so they must match character
                // for character as returned by getEdiTextString.
                if (!password.equals(passwordConfirmView.getEdiTextString())) {
                    DianchuSdk.getInstance().showToastById(R.string.sdk_account_register_tips3);
                    return;
                }

                    loading();
                    // Arguments go in the order phone, password, captcha. The password is reread
                    // from the same field that was just validated.
                    presenter.resetPasswordByPhone(phoneText,passwordView.getEdiTextString(),captchaView.getEdiTextString());
                    }


        });


        /**
         * 遇到困难
         */
        helpView.setOnClickListener(new DebouncedClickListener(pageId,"BEHAVIOR_05603") {
            @Override
            public void onViewClick(View view) {
                DianchuSdk.getInstance().showCustomerService();
            }
        });

        /**
         * 跳转到邮箱找回；不是从登录窗口打开时直接关闭本窗口
         */
        emailView.setOnClickListener(new DebouncedClickListener(pageId,"BEHAVIOR_05604") {
            @Override
            public void onViewClick(View view) {
                // When fromLogin is true, this dialog stays open underneath a new
                // EmailForgetDialog, which receives false for its own constructor flag.
                if(fromLogin==false){
                    DialogManager.getInstance().dismissDialog(ForgetEmailDialog.this);
                    return;
                }else {
                    DialogManager.getInstance().showDialog(new EmailForgetDialog(false));
                }
            }
        });

    }

    @Override
    public int getContentView() {
        return R.layout.dc_dialog_forget_password_phone2;
    }

    @Override
    public int windowsModel() {
        return 1;
    }

    @Override
    public CaptchaVerifyPresenter createPresenter() {
    return newPresenter();
    }

    @Override
    public void accessSuccess(ResponseBean<String> bean) {
        // Only flag 101 starts the 60-second countdown on the captcha button. Any other flag in a
        // successful response calls the SDK's reset().
        if(bean.flag == 101){
            // 验证码请求成功，开始倒计时
            captchaView.startCountDown(60);

        }else {
            DianchuSdk.getInstance().reset();
        }
    }



    /**
     * createPresenter delegates here, and the presenter receives the id returned by getPageId().
     */
    public CaptchaVerifyPresenter newPresenter(){
        return new CaptchaVerifyPresenter(getPageId());
    }

    @Override
    public String getPageId() {
        // Changing this id also changes the id the presenter is created with.
        return "page_056";
    }

    @Override
    public boolean interceptBackPressed() {
        return false;
    }

}
