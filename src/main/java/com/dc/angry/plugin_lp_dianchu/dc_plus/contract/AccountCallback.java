/*
 * A callback that receives an account string or a phone number string.
 */
package com.dc.angry.plugin_lp_dianchu.dc_plus.contract;

public interface AccountCallback {

    void notifyAccount(String account);

    void notifyPhone(String phone);
}
