/*
 * Extends the pay service with social-payment steps: listing unconsumed orders, paying directly or
 * after checking them, notifying consumption changes and exposing the pay delegate.
 */
package com.dc.angry.api.service.internal;

import android.app.Activity;

import com.dc.angry.api.bean.service.pay.data.OrderInfo;
import com.dc.angry.api.bean.service.pay.data.PayOrderInfo;
import com.dc.angry.api.interfaces.pay.IPayDelegate;
import com.dc.angry.api.service.external.IPayService;
import com.dc.angry.base.task.ITask;

import java.util.List;
import java.util.Map;

public interface ISocialPayService extends IPayService {

    ITask<List<OrderInfo>> getUnconsumedOrdersInfo();

    /**
     * Takes the same arguments as pay. The name states that unconsumed orders are checked first.
     */
    ITask<PayOrderInfo> payAfterCheckUnconsumedOrder(Activity activity, ClientProduct product, Role role, String payServiceProvider,
                                                     Map<String, Object> extraDataMap);

    ITask<PayOrderInfo> pay(Activity activity, ClientProduct product, Role role, String payServiceProvider, Map<String, Object> extraDataMap);

    void notifyConsumeChange();

    IPayDelegate getPayDelegate();

}
