/*
 * A callback that requests an email captcha, or registers with an email, a password and a code.
 */
package com.dc.angry.plugin_lp_dianchu.dc_plus.contract;

public interface EmailRegisterCallback {

    void getCaptchaForEmail(String email);

    void registerByEmail(String email, String password, String emailCode);
}
