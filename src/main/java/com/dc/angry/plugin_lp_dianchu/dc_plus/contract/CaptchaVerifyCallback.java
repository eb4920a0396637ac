/*
 * Verifies phone credentials with a captcha, or requests an email captcha.
 */
package com.dc.angry.plugin_lp_dianchu.dc_plus.contract;

public interface CaptchaVerifyCallback {

    void verifyCaptcha(String region, String phoneNumber, String password, String captcha);

    void getCaptchaForEmail(String email);
}
