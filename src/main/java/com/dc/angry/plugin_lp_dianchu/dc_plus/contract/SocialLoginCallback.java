/*
 * A callback for social login. It starts a login from a bean, a service and an Activity, and
 * reacts to a chosen stored GameAccountBean. It also sends a verification code and saves an
 * account and password.
 */
package com.dc.angry.plugin_lp_dianchu.dc_plus.contract;

import android.app.Activity;

import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.plugin_lp_dianchu.bean.SocialLoginBean;
import com.dc.angry.plugin_lp_dianchu.db.GameAccountBean;

public interface SocialLoginCallback {

    //第三方登陆
    void loginWithSocial(SocialLoginBean bean , ISocialLoginService loginService , Activity activity);

    //选择账号
    void onGameAccountSelected(GameAccountBean bean);

    //发送短信
    public void sendVerifyCode(String val);

    //保存账号信息
    void saveAccount(String account, String password);
}
