/*
 * Consumes a purchased order through ISocialPayService, then checks whether an unconsumed order
 * for the same product remains. When the check reports none, the consumed order is stored in
 * PurchaseDatabase and the pay service is notified. A ResponseBean with the order id and item
 * position is then posted to the phone LiveData. Failures go through accessError.
 */
package com.dc.angry.plugin_lp_dianchu.model;

import androidx.fragment.app.Fragment;

import com.dc.angry.abstraction.abs.db.PurchaseDatabase;
import com.dc.angry.api.bean.service.pay.data.OrderInfo;
import com.dc.angry.api.bean.service.pay.data.PayOrderInfo;
import com.dc.angry.api.service.internal.ISocialPayService;
import com.dc.angry.base.task.IAwait;
import com.dc.angry.base.task.api.IDisposable;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.viewmodel.StringViewModel;
import com.dc.angry.plugin_lp_dianchu.mvvm.Model;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorBean;

import java.util.List;

public class PayModel extends Model<String> {

    /**
     * Error code used when an unconsumed order for the product is still reported after consuming.
     */
    public static final int CONSUMPTION_ORDER_CODE = -3;

    public PayModel(Fragment mFragment) {
        super(mFragment);
    }

    @Override
    public Class<StringViewModel> getVMClass() {
        return StringViewModel.class;
    }


    /**
     * itemPosition is passed back in the response so the caller can tell which item was consumed.
     */
    public void consumptionOrder(ISocialPayService payService, final OrderInfo info, final int itemPosition) {
        payService.consumeOrder(info.getProduct_id()).await(new IAwait<PayOrderInfo>() {

            @Override
            public void onSubscribe(IDisposable disposable) {

            }

            @Override
            public void onSuccess(PayOrderInfo result) {
                handleConsumedOrder(result);
            }

            public void handleConsumedOrder(PayOrderInfo result) {
                List<OrderInfo> orderInfos = DianchuSdk.getInstance().getOrderInfos();
                if (null != orderInfos && orderInfos.size() > 0) {
                    // Removes the matching OrderInfo from the SDK's list; with a null or empty
                    // list nothing is removed.
                    orderInfos.remove(info);
                }
                // The response is built here but posted only if the check below finds no
                // unconsumed order.
                ResponseBean<String> responseBean = new ResponseBean<>(result.getOrderId(), itemPosition);

                // Report an error if an unconsumed order for this product still remains
                payService.checkUnconsumedOrder(info.getProduct_id()).await(new IAwait<Boolean>() {

                    @Override
                    public void onSubscribe(IDisposable disposable) {

                    }

                    @Override
                    public void onSuccess(Boolean hasUnconsumed) {
                        handleUnconsumedCheck(hasUnconsumed);
                    }

                    public void handleUnconsumedCheck(Boolean hasUnconsumed) {
                        if (hasUnconsumed) {
                            ErrorBean errorBean = new ErrorBean();
                            errorBean.code = CONSUMPTION_ORDER_CODE;
                            accessError(errorBean);
                        } else {
                            // The order is recorded before the pay service is notified and the
                            // result is posted.
                            PurchaseDatabase.getInstance().getOrderInfoDao().insertOrderInfo(result);
                            payService.notifyConsumeChange();
                            getBaseViewModel().getPhoneLiveData().postValue(responseBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed check reports -1 with the exception message and -2.
                        accessError(new ErrorBean(-1, e.getMessage(), -2));
                    }
                });

            }

            @Override
            public void onError(Throwable e) {
                // A failed consume reports a default ErrorBean.
                accessError(new ErrorBean());
            }
        });


    }


}
