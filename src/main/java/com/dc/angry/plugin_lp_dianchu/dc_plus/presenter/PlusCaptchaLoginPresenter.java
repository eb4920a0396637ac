/*
 * Wires a PlaceholderDialog view to a CaptchaLoginPresenter model that reports
 * PlusCaptchaLoginBean results. No request methods are declared. registerModel builds the model
 * with a callback, which forwards each outcome to the dialog's callback while a view is attached
 * and drops it otherwise.
 */
package com.dc.angry.plugin_lp_dianchu.dc_plus.presenter;

import com.dc.angry.plugin_lp_dianchu.base.BasePresenter;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter2;
import com.dc.angry.plugin_lp_dianchu.base.Callbacks.SuccessCallback;
import com.dc.angry.plugin_lp_dianchu.dc_plus.bean.PlusCaptchaLoginBean;
import com.dc.angry.plugin_lp_dianchu.dc_plus.contract.QuickLoginMarker;
import com.dc.angry.plugin_lp_dianchu.dc_plus.dialog.PlaceholderDialog;
import com.dc.angry.plugin_lp_dianchu.dc_plus.login.CaptchaLoginPresenter;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorBean;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;

public class PlusCaptchaLoginPresenter extends BasePresenter2 implements QuickLoginMarker {
    @Override
    protected BasePresenter registerModel() {
        return createCaptchaLoginPresenter();
    }

    @Override
    public SuccessCallback<PlusCaptchaLoginBean> createCallback() {
        return new SuccessCallback<PlusCaptchaLoginBean>() {
            @Override
            public void onSuccess(ResponseBean<PlusCaptchaLoginBean> plusCaptchaLoginBeanResponseBean) {
                // Success passes the response bean through unchanged. A non-PlaceholderDialog view
                // makes the cast throw ClassCastException.
                if (getView() != null)
                    ((PlaceholderDialog) getView()).getCallback().onSuccess(plusCaptchaLoginBeanResponseBean);
            }

            @Override
            public void accessError(ErrorBean errorBean) {
                // Errors follow the same rule and end in onError.
                if (getView() != null)
                    ((PlaceholderDialog) getView()).getCallback().onError(errorBean);
            }
        };
    }

    protected CaptchaLoginPresenter createCaptchaLoginPresenter() {
        // Every call pairs a new model with a new callback.
        return new CaptchaLoginPresenter(createCallback());
    }
}
