/*
 * A callback that binds a phone with a password, captcha and region, resets a password by phone,
 * or requests a captcha.
 */
package com.dc.angry.plugin_lp_dianchu.dc_plus.contract;

public interface PhoneBindCallback {

    void bindPhone(String phoneNumber, String password, String captcha, String bind_region);

    void resetPasswordByPhone(String phoneNumber, String password, String captcha);

    void getCaptcha(String val);
}
