/*
 * Binds a PlusCaptchaLoginBean success callback to BasePresenter and tags the presenter with
 * QuickLoginMarker; it adds no members beyond the constructor.
 */
package com.dc.angry.plugin_lp_dianchu.dc_plus.login;

import com.dc.angry.plugin_lp_dianchu.base.BasePresenter;
import com.dc.angry.plugin_lp_dianchu.base.Callbacks.SuccessCallback;
import com.dc.angry.plugin_lp_dianchu.dc_plus.bean.PlusCaptchaLoginBean;
import com.dc.angry.plugin_lp_dianchu.dc_plus.contract.QuickLoginMarker;

public class CaptchaLoginPresenter extends BasePresenter<PlusCaptchaLoginBean> implements QuickLoginMarker {
    public CaptchaLoginPresenter(SuccessCallback<PlusCaptchaLoginBean> callback) {
        super(callback);
    }

}
