/*
 * Serves two flows with one form of phone, captcha and password: binding a phone number (mode 0)
 * or resetting a password by phone (mode 1). initData adapts the phone field to the mode. The
 * captcha button requests a code through the CaptchaVerifyPresenter, and the confirm button
 * validates the form and then calls bindPhone or resetPasswordByPhone. The SDK token read in the
 * constructor goes only with bind requests. accessSuccess starts the captcha countdown or resets
 * the SDK.
 */
package com.dc.angry.plugin_lp_dianchu.dc_plus.dialog;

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
import com.dc.angry.plugin_lp_dianchu.dc_plus.presenter.CaptchaVerifyPresenter;
import com.dc.angry.plugin_lp_dianchu.manager.DeviceIdHelper;
import com.dc.angry.plugin_lp_dianchu.manager.DialogManager;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.widget.DCEditIconView;

/**
 * 手机找回密码 / 绑定手机号
 */
public class ForgetPhoneDialog extends BaseDialog3<CaptchaVerifyPresenter, String> {

    /**
     * 绑定手机号和找回密码
     * <p>
     * <ol>0 绑定</ol>
     * <ol>1 找回密码</ol>
     */
    private final int mode;

    /**
     * 绑定模式下随请求一并提交
     */
    private final String token;

    private ImageView backView;
    private DCEditIconView phoneView;
    private DCEditIconView captchaView;
    private DCEditIconView passwordView;
    private TextView confirmView;
    private TextView helpView;

    public ForgetPhoneDialog(int mode) {
        super(DianchuSdk.getInstance().getActivity());
        this.mode = mode;
        // The token is read once, here. The field keeps the value from construction time, and mode
        // 1 never uses it.
        this.token = DianchuSdk.getInstance().getToken();
    }

    @Override
    protected void initEvent() {

        /**
         * 后退上一个页面
         */
        backView.setOnClickListener(new DebouncedClickListener(pageId, "behavior_0500") {
            @Override
            public void onViewClick(View view) {
                DialogManager.getInstance().popTopDialog();
            }
        });

        /**
         * 遇到困难窗口
         */
        helpView.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6022") {
            @Override
            public void onViewClick(View view) {
                DianchuSdk.getInstance().showCustomerService();
            }
        });

        /**
         * 获取验证码
         */
        captchaView.getRightBtn().setOnClickListener(new DebouncedClickListener(pageId, "behavior_6021") {
            @Override
            public void onViewClick(View view) {
                // The captcha request uses a different phone check from confirm: the phone must be
                // non-empty, at least 11 characters and start with "1", e.g. "13800000000".
                // Confirm uses DeviceIdHelper.isMobileNumber instead.
                if (TextUtils.isEmpty(phoneView.getEdiTextString())) {

                    DianchuSdk.getInstance().showToastById(R.string.sdk_phone_tips);

                    return;
                }

                if (phoneView.getEdiTextString().length() >= 11 && phoneView.getEdiTextString().startsWith("1")) {
                    String phoneString = phoneView.getEdiTextString();
                    // 记录用户行为：哪个页面请求了哪个接口
                    BehaviorLogger.logRequestAccount(ForgetPhoneDialog.this.pageId, "usercenter/client/GeneratePhoneCaptcha", "behavior_0100", phoneString);

                    // Only accessSuccess starts the countdown, and only when it receives flag 101;
                    // this click does not.
                    presenter.getCaptcha(phoneString);

                } else {

                    DianchuSdk.getInstance().showToastById(R.string.sdk_phone_tips);
                }
            }
        });

        /**
         * 点击确定
         */
        confirmView.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6020") {
            @Override
            public void onViewClick(View view) {
                // Checks stop at the first failure, so one toast is shown per click. The order is
                // phone format, captcha present, password present, then password length.
                String phoneString = phoneView.getEdiTextString();
                if (!DeviceIdHelper.isMobileNumber(phoneString)) {
                    DianchuSdk.getInstance().showToastById(R.string.sdk_phone_tips);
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
                // Length bounds are inclusive: 6 and 20 characters proceed, while 5 or 21 fall
                // through to the else toast. This form has no confirmation field, so the password
                // is sent after a single entry.
                if (passwordView.getEdiTextString().length()>=6&&passwordView.getEdiTextString().length()<=20){
                    loading();
                    // 按模式选择绑定手机或找回密码接口
                    if(mode == 0){

                        // Bind sends phone, password, captcha and the token captured at
                        // construction.
                        presenter.bindPhone(phoneView.getEdiTextString(),passwordView.getEdiTextString(),captchaView.getEdiTextString(),token);
                    }
                    else if(mode == 1){
                       // Reset sends only phone, password and captcha, without the token.
                       presenter.resetPasswordByPhone(phoneString,passwordView.getEdiTextString(),captchaView.getEdiTextString());
                    }
                }else {
                    DianchuSdk.getInstance().showToastById(R.string.sdk_account_register_hint2);
                }
            }
        });


    }

    @Override
    protected void initData() {
        // In bind mode only the hint changes and the field stays editable. In reset mode, a
        // non-empty login account is copied into the phone field and locked, so captcha and reset
        // requests use that value. An empty account leaves the field blank and editable.
        if (mode == 0) {
            phoneView.setHint(R.string.sdk_input_phone_to_bind);
        } else if (mode == 1) {
            String account = DianchuSdk.getInstance().getLoginAccount();
            if (!TextUtils.isEmpty(account)) {
                phoneView.setEditTextStr(account);
                phoneView.setEditTextEditable(false);
            }
        }
    }

    @Override
    protected void initView() {
        // The ids belong to dc_dialog_forget_password_phone, the layout from getContentView. A
        // missing id leaves a null view that fails when its listener is attached.
        backView = (ImageView) findViewById(R.id.dc_dialog_forget_password_phone_back);
        phoneView = (DCEditIconView) findViewById(R.id.dc_dialog_forget_password_phone_et);
        captchaView = (DCEditIconView) findViewById(R.id.dc_dialog_forget_password_phone_captcha);
        passwordView = (DCEditIconView) findViewById(R.id.dc_dialog_forget_password_phone_password);
        confirmView = (TextView) findViewById(R.id.dc_dialog_forget_password_phone_confirm);
        helpView = (TextView) findViewById(R.id.dc_dialog_forget_password_phone_help);
        DianchuSdk.getInstance().setupCustomerLink(helpView);
    }

    @Override
    public int getContentView() {
        return R.layout.dc_dialog_forget_password_phone;
    }

    @Override
    public void accessSuccess(ResponseBean<String> bean) {
        // Only flag 101 starts the 60-second countdown. Any other successful flag calls the SDK's
        // reset().
        if(bean.flag == 101){
            // 验证码请求成功，开始倒计时
            captchaView.startCountDown(60);

        }else {
            DianchuSdk.getInstance().reset();
        }
    }

    @Override
    public CaptchaVerifyPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * 创建 CaptchaVerifyPresenter的方法
     * @return
     */
    public CaptchaVerifyPresenter newPresenter(){
        // The presenter is created with this dialog's page id, page_011.
        return new CaptchaVerifyPresenter(getPageId());
    }

    @Override
    public int windowsModel() {
        return  2;
    }


    @Override
    public String getPageId() {
        return "page_011";
    }

    @Override
    public boolean interceptBackPressed() {
        return false;
    }
}
