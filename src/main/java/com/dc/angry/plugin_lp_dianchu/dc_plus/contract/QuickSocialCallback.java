/*
 * A callback that shows an unbind dialog, updates an account's email and password, or runs a
 * social login through a given ISocialLoginService.
 */
package com.dc.angry.plugin_lp_dianchu.dc_plus.contract;

import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.plugin_lp_dianchu.bean.SocialLoginBean;

public interface QuickSocialCallback {

    void showUnbindDialog();

    void updateAccount(String email, String password);

    void quickSocialLogin(SocialLoginBean loginBean, ISocialLoginService loginService);
}
