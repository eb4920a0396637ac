/*
 * A single-method callback that logs in with an account, a password and an email code.
 */
package com.dc.angry.plugin_lp_dianchu.dc_plus.contract;

public interface CodeLoginCallback {
     void loginByCode(String account, String password, String emailCode);
}
