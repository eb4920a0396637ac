/*
 * A presenter typed for PlusAccountRepeatTipBean that adds no requests or handling of its own. It
 * only forwards the success callback to BasePresenter and carries the SocialLoginMarker type.
 */
package com.dc.angry.plugin_lp_dianchu.dc_plus.login;

import com.dc.angry.plugin_lp_dianchu.base.BasePresenter;
import com.dc.angry.plugin_lp_dianchu.base.Callbacks;
import com.dc.angry.plugin_lp_dianchu.dc_plus.bean.PlusAccountRepeatTipBean;
import com.dc.angry.plugin_lp_dianchu.dc_plus.contract.SocialLoginMarker;

public class AccountRepeatTipPresenter extends BasePresenter<PlusAccountRepeatTipBean> implements SocialLoginMarker {

    public AccountRepeatTipPresenter(Callbacks.SuccessCallback<PlusAccountRepeatTipBean> callback) {
        super(callback);
    }
}
