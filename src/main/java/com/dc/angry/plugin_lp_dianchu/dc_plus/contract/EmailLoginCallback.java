/*
 * A callback that logs in with an email, a password and a token string.
 */
package com.dc.angry.plugin_lp_dianchu.dc_plus.contract;

public interface EmailLoginCallback {

    void loginByEmail(String email, String password, String token);
}
