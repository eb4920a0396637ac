/*
 * A phone-based account callback. Given a number, it can check it, log in, register or reset a
 * password, look up the login type, or request a captcha. It can also show a bind dialog or start
 * a social login with a bean and a service.
 */
package com.dc.angry.plugin_lp_dianchu.dc_plus.contract;

import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.plugin_lp_dianchu.bean.SocialLoginBean;

public interface PhoneAccountCallback {

    void checkPhone(String phoneNumber);

    void loginByPhone(String phoneNumber, String password);

    void registerByPhone(String phoneNumber, String password);

    void resetPassword(String phoneNumber, String password);

    void getAccountLoginTypeFromPhone(String phoneNumber);

    void getCaptcha(String val);

    void showBindDialog();

    void socialLogin(SocialLoginBean bean, ISocialLoginService loginService);

}
