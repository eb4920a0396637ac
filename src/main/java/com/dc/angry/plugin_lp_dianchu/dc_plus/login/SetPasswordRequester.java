/*
 * A presenter typed to PlusSetPasswordBean that implements CancelMarker and declares no methods of
 * its own, so it only passes its callback to BasePresenter.
 */
package com.dc.angry.plugin_lp_dianchu.dc_plus.login;

import com.dc.angry.plugin_lp_dianchu.base.BasePresenter;
import com.dc.angry.plugin_lp_dianchu.base.Callbacks.SuccessCallback;
import com.dc.angry.plugin_lp_dianchu.dc_plus.bean.PlusSetPasswordBean;
import com.dc.angry.plugin_lp_dianchu.dc_plus.contract.CancelMarker;

public class SetPasswordRequester extends BasePresenter<PlusSetPasswordBean> implements CancelMarker {
    public SetPasswordRequester(SuccessCallback<PlusSetPasswordBean> callback) {
        super(callback);
    }
}
