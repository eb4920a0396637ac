/*
 * Starts a purchase through a social pay service and passes the completed order both to a pay
 * callback held by the SDK's pay controller and to this presenter's callback. The
 * isCheckUnconsumed flag chooses between payAfterCheckUnconsumedOrder and pay. Both calls take the
 * same activity, product, role, order id and params, and share one result handler.
 */
package com.dc.angry.plugin_lp_dianchu.dc_plus.login;

import com.dc.angry.api.bean.service.pay.data.PayOrderInfo;
import com.dc.angry.api.service.external.IPayService;
import com.dc.angry.api.service.internal.ISocialPayService;
import com.dc.angry.base.task.IAwait;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter;
import com.dc.angry.plugin_lp_dianchu.base.Callbacks.SuccessCallback;
import com.dc.angry.plugin_lp_dianchu.comm.ApiCallback;
import com.dc.angry.plugin_lp_dianchu.dc_plus.contract.SocialPayCallback;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;

import java.util.Map;

public class SocialPayRequester extends BasePresenter<String> implements SocialPayCallback {
    public SocialPayRequester(SuccessCallback<String> callback) {
        super(callback);
    }

    @Override
    public void startSocialPay(ISocialPayService mPayService, IPayService.ClientProduct product, IPayService.Role role, String orderId,
            Map<String, Object> params, boolean isCheckUnconsumed) {
        (isCheckUnconsumed
                ? mPayService.payAfterCheckUnconsumedOrder(DianchuSdk.getInstance().getActivity(),
                        product,
                        role,
                        orderId,
                        params)
                : mPayService.pay(DianchuSdk.getInstance().getActivity(),
                        product,
                        role,
                        orderId,
                        params))
                .await(new ApiCallback<PayOrderInfo>(callback) {
            @Override
            public void onResult(PayOrderInfo result) {
                // The stored callback is used at most once: it is cleared right after receiving
                // the order, so a later payment does not notify it again. When none is set, only
                // the presenter callback fires.
                IAwait<PayOrderInfo>
                        ordinaryAwait = DianchuSdk.getInstance().getPayController().getPayCallback();
                if (ordinaryAwait != null) {
                    ordinaryAwait.onSuccess(result);
                    DianchuSdk.getInstance().getPayController().setPayCallback(null);
                }
                // The presenter's callback receives just the order id string, wrapped in a
                // ResponseBean.
                callback.onSuccess(new ResponseBean<>(result.getOrderId()));
            }
        });
    }
}
