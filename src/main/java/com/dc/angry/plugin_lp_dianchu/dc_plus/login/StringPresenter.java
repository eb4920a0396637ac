/*
 * A presenter for plain String results that adds no requests of its own and only passes the
 * callback to BasePresenter.
 */
package com.dc.angry.plugin_lp_dianchu.dc_plus.login;

import com.dc.angry.plugin_lp_dianchu.base.BasePresenter;
import com.dc.angry.plugin_lp_dianchu.base.Callbacks;
import com.dc.angry.plugin_lp_dianchu.dc_plus.contract.PayMarker;

public class StringPresenter extends BasePresenter<String> implements PayMarker {

    public StringPresenter(Callbacks.SuccessCallback<String> callback) {
        super(callback);
    }
}
