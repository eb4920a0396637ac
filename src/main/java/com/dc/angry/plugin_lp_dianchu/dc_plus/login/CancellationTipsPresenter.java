/*
 * Binds a PlusCancellationTipsBean success callback to BasePresenter and tags the presenter with
 * RegisterMarker; it adds no requests or state beyond the constructor.
 */
package com.dc.angry.plugin_lp_dianchu.dc_plus.login;

import com.dc.angry.plugin_lp_dianchu.base.BasePresenter;
import com.dc.angry.plugin_lp_dianchu.base.Callbacks.SuccessCallback;
import com.dc.angry.plugin_lp_dianchu.dc_plus.bean.PlusCancellationTipsBean;
import com.dc.angry.plugin_lp_dianchu.dc_plus.contract.RegisterMarker;

public class CancellationTipsPresenter extends BasePresenter<PlusCancellationTipsBean> implements RegisterMarker {
    public CancellationTipsPresenter(SuccessCallback<PlusCancellationTipsBean> callback) {
        super(callback);
    }

}
