/*
 * A callback that requests an email captcha, or verifies a code for an old and a new email.
 */
package com.dc.angry.plugin_lp_dianchu.dc_plus.contract;

public interface EmailVerifyCallback {

    void verifyEmailCode(String oldEmail, String newEmail, String emailCode);

    void getCaptchaForEmail(String email);
}
