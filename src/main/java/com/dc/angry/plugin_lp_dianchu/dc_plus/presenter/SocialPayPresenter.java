/*
 * Starts social payments for a PayDialog through a SocialPayRequester whose responses carry a
 * String. startSocialPay forwards the pay service, product, role, channel, metadata map and
 * internal flag untouched. The outcome returns through createCallback to the dialog's callback.
 */
package com.dc.angry.plugin_lp_dianchu.dc_plus.presenter;

import com.dc.angry.api.service.external.IPayService;
import com.dc.angry.api.service.internal.ISocialPayService;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter2;
import com.dc.angry.plugin_lp_dianchu.base.Callbacks.SuccessCallback;
import com.dc.angry.plugin_lp_dianchu.dc_plus.contract.SocialPayCallback;
import com.dc.angry.plugin_lp_dianchu.dc_plus.dialog.PayDialog;
import com.dc.angry.plugin_lp_dianchu.dc_plus.login.SocialPayRequester;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorBean;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;

import java.util.Map;

public class SocialPayPresenter extends BasePresenter2 implements SocialPayCallback {
    @Override
    protected BasePresenter registerModel() {
        return createSocialPayTask();
    }

    @Override
    public SuccessCallback<String> createCallback() {
        // Results are delivered only while getView() is non-null, and the view is cast to
        // PayDialog at that moment, so a view of another type would make the cast throw.
        return new SuccessCallback<String>() {
            @Override
            public void onSuccess(ResponseBean<String> data) {
                if (getView() != null)
                    ((PayDialog) getView()).getCallback().onSuccess(data);
            }

            @Override
            public void accessError(ErrorBean data) {
                if (getView() != null)
                    ((PayDialog) getView()).getCallback().onError(data);
            }
        };
    }

    protected SocialPayRequester createSocialPayTask() {
        return new SocialPayRequester(createCallback());
    }

    @Override
    public void startSocialPay(ISocialPayService service, IPayService.ClientProduct clientProduct,
                              IPayService.Role role, String payChannel, Map<String, Object> metaData, boolean
                                      isInternal) {
        ((SocialPayRequester) getModel()).startSocialPay(service, clientProduct, role, payChannel, metaData, isInternal);
    }
}
