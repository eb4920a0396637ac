/*
 * An account-based callback that registers with a code, logs in with a region, or binds an account
 * to a region.
 */
package com.dc.angry.plugin_lp_dianchu.dc_plus.contract;

public interface PhoneLoginCallback {

     void registerWithAccount(String account, String code, String password);

     void loginWithAccount(String account, String password, String region);

     void bindAccount(String account, String region);
}
