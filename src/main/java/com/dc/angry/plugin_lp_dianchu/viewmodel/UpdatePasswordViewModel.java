/*
 * Specializes BaseViewModel to UpdatePasswordBean without adding any members or behavior.
 */
package com.dc.angry.plugin_lp_dianchu.viewmodel;

import com.dc.angry.plugin_lp_dianchu.mvvm.BaseViewModel;
import com.dc.angry.plugin_lp_dianchu.response.UpdatePasswordBean;

public class UpdatePasswordViewModel extends BaseViewModel<UpdatePasswordBean> {
}
