/*
 * A callback that binds a social account from a BindSocialBean, a sign, a login service, an
 * Activity and a register type. It can also fetch user info by tag and login type.
 */
package com.dc.angry.plugin_lp_dianchu.dc_plus.contract;

import android.app.Activity;

import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.plugin_lp_dianchu.bean.BindSocialBean;

public interface SocialBindCallback {

    void bindSocialAccount(BindSocialBean socialBean, String sign, ISocialLoginService loginService, Activity activity, String register_type);

    void getUserInfo(String tag, String loginType);
}
