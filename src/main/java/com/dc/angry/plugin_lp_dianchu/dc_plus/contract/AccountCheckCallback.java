/*
 * A single-method callback that checks an account against a named target view.
 */
package com.dc.angry.plugin_lp_dianchu.dc_plus.contract;

public interface AccountCheckCallback {

    void checkAccount(String targetView, String account);
}
