/*
 * Binds BaseViewModel to the UserNricInfoBean type without adding any members.
 */
package com.dc.angry.plugin_lp_dianchu.viewmodel;

import com.dc.angry.plugin_lp_dianchu.mvvm.BaseViewModel;
import com.dc.angry.plugin_lp_dianchu.response.UserNricInfoBean;

public class NricInfoViewModel extends BaseViewModel<UserNricInfoBean> {
}
