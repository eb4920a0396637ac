/*
 * Serves IPayService under the name dianchu. Purchase, subscription and notify-URL calls go
 * straight to DianchuSdk. Order checking, consuming, localized prices and auto-consume listening
 * go to the first third-party pay service the SDK lists, which is looked up again on each call.
 * When no such service is listed, those calls fail with a connect-platform error, return an empty
 * list, or do nothing. The discount listener is ignored, and consuming a discount order fails at
 * once.
 */
package com.dc.angry.plugin_lp_dianchu.pay;

import com.dc.angry.api.bean.pay.ProductLocalizePrice;
import com.dc.angry.api.bean.service.pay.data.DiscountInfo;
import com.dc.angry.api.bean.service.pay.data.PayOrderInfo;
import com.dc.angry.api.service.external.IPayService;
import com.dc.angry.api.service.internal.ISocialPayService;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.base.arch.AngryVoid;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 电初支付: 先查未消耗订单, 再由支付弹窗选择第三方支付 (ISocialPayService) 完成支付
 */
@ServiceProvider(value = IPayService.class, extra = "dianchu")
public class DianchuPayService implements IPayService {

    @Override
    public void setNotifyUrl(String url) {
        DianchuSdk.getInstance().setNotifyUrl(url);
    }

    @Override
    public ITask<PayOrderInfo> pay(ClientProduct product, Role role, String orderId, Map<String, Object> extraInfo) {
        return DianchuSdk.getInstance().pay(product, role, orderId, extraInfo, false);
    }

    @Override
    public ITask<PayOrderInfo> payAfterCheckUnconsumedOrder(ClientProduct product, Role role, String orderId, Map<String, Object> extraInfo) {
        // Differs from pay() only in passing true for the final flag.
        return DianchuSdk.getInstance().pay(product, role, orderId, extraInfo, true);
    }

    @Override
    public ITask<PurchaseStatus> querySubscribePurchaseStatus(String productId) {
        return DianchuSdk.getInstance().querySubscribePurchaseStatus(productId);
    }

    @Override
    public ITask<AngryVoid> gotoSubscribeManagerPage() {
        return DianchuSdk.getInstance().gotoSubscribeManagerPage();
    }

    @Override
    public ITask<Boolean> checkUnconsumedOrder(String cpOrderID) {
        ISocialPayService service = socialPayService();
        if (service == null) {
            // With no third-party service to ask, the task fails instead of reporting a result.
            return Tasker.error(PayExFactory.PAY_CONNECT_PLATFORM_FAILED.create());
        }
        return service.checkUnconsumedOrder(cpOrderID);
    }

    @Override
    public ITask<PayOrderInfo> consumeOrder(String cpOrderID) {
        ISocialPayService service = socialPayService();
        if (service == null) {
            return Tasker.error(PayExFactory.PAY_CONNECT_PLATFORM_FAILED.create());
        }
        return service.consumeOrder(cpOrderID);
    }

    @Override
    public List<ProductLocalizePrice> getProductLocalizePrice(List<String> productIdList) {
        ISocialPayService service = socialPayService();
        // Returns a new empty list when no service is found.
        return service == null ? new ArrayList<>() : service.getProductLocalizePrice(productIdList);
    }

    @Override
    public void registerAutoConsumeListener(Action1<List<PayOrderInfo>> listener) {
        ISocialPayService service = socialPayService();
        if (service != null) {
            service.registerAutoConsumeListener(listener);
        }
    }

    @Override
    public void registerDiscountListener(Action1<List<DiscountInfo>> listener) {
    }

    @Override
    public ITask<PayOrderInfo> consumeDiscountOrder(DiscountInfo discountInfo, Role role, String orderId) {
        // Fails immediately with the not-supported error, without consulting any service.
        return Tasker.error(PayExFactory.PAY_OPERATE_NOT_SUPPORT.create());
    }

    /** 第三方支付 (电初自身除外) 中的第一个 */
    private static ISocialPayService socialPayService() {
        // Scans the names in the SDK's list order and skips dianchu, which is this service's own
        // name. For example, [dianchu, x] yields the service named x, while [dianchu] alone yields
        // null.
        for (String name : DianchuSdk.getInstance().getSocialPayServices()) {
            if (!"dianchu".equals(name)) {
                return ServiceFinderProxy.findService(ISocialPayService.class, name);
            }
        }
        return null;
    }
}
