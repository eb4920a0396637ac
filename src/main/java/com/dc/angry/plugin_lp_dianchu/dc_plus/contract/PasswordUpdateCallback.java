/*
 * A callback that updates a password from target and old values, or logs out with a delete token.
 */
package com.dc.angry.plugin_lp_dianchu.dc_plus.contract;

public interface PasswordUpdateCallback {

    void updatePassword(String target, String oldPassword);

    void logoutAccount(String deleteToken);
}
