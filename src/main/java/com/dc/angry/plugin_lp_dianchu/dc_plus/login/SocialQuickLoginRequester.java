/*
 * A presenter typed to PlusSocialQuickLoginBean that implements BindMarker and declares no methods
 * of its own, so it only passes its callback to BasePresenter.
 */
package com.dc.angry.plugin_lp_dianchu.dc_plus.login;

import com.dc.angry.plugin_lp_dianchu.base.BasePresenter;
import com.dc.angry.plugin_lp_dianchu.base.Callbacks.SuccessCallback;
import com.dc.angry.plugin_lp_dianchu.dc_plus.bean.PlusSocialQuickLoginBean;
import com.dc.angry.plugin_lp_dianchu.dc_plus.contract.BindMarker;

public class SocialQuickLoginRequester extends BasePresenter<PlusSocialQuickLoginBean> implements BindMarker {
    public SocialQuickLoginRequester(SuccessCallback<PlusSocialQuickLoginBean> callback) {
        super(callback);
    }
}
