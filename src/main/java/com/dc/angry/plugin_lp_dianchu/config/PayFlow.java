/*
 * Runs a payment request. startPay shows the float window and, through the task chain, runs doPay
 * on a sub thread. doPay first looks for unconsumed orders; if there are any, it fails the task
 * with PAY_PRODUCT_UNCONSUMED and posts a tips dialog. Otherwise it stores the callback and
 * request details in fields and posts the pay dialog to the main thread. The task completes only
 * when the stored payCallback is called, and the getters expose it together with product, role,
 * payload and extras.
 */
package com.dc.angry.plugin_lp_dianchu.config;

import com.dc.angry.api.bean.service.pay.data.OrderInfo;
import com.dc.angry.api.bean.service.pay.data.PayOrderInfo;
import com.dc.angry.api.service.external.IPayService;
import com.dc.angry.base.global.GlobalDefined;
import com.dc.angry.base.task.IAwait;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.dc_plus.dialog.ConsumptionTipsDialog;
import com.dc.angry.plugin_lp_dianchu.dc_plus.dialog.PayDialog;
import com.dc.angry.plugin_lp_dianchu.manager.DialogManager;
import com.dc.angry.utils.common.UIHandler;
import com.dc.angry.utils.log.Agl;

import java.util.List;
import java.util.Map;

public class PayFlow {

    private IPayService.ClientProduct product;
    private IPayService.Role role;
    private String payload;
    private Map<String, Object> extras;
    /**
     * No success path in this class completes it; it waits for whoever reads getPayCallback.
     */
    private IAwait<PayOrderInfo> payCallback;

    public IAwait<PayOrderInfo> getPayCallback() {
        return payCallback;
    }

    public void setPayCallback(IAwait<PayOrderInfo> payCallback) {
        this.payCallback = payCallback;
    }

    public IPayService.ClientProduct getProduct() {
        return product;
    }

    public IPayService.Role getRole() {
        return role;
    }

    public String getPayload() {
        return payload;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    public ITask<PayOrderInfo> startPay(IPayService.ClientProduct product, IPayService.Role role,
                                        String payload, Map<String, Object> extras, boolean isAutoRenew) {
        DianchuSdk.getInstance().showFloatWindow();
        // runOnSubThread comes before hookMap so the order query in doPay stays off the main
        // thread.
        return Tasker.empty()
                .runOnSubThread(UIHandler.INSTANCE.sub())
                .<PayOrderInfo>hookMap((o, await) -> this.doPay(product, role, payload, extras, isAutoRenew, o, await))
                .toTask();
    }

    private void doPay(IPayService.ClientProduct product, IPayService.Role role, String payload,
                       Map extras, boolean isAutoRenew, Object o, IAwait payCallback) {
        // The list is used without a null check; an empty list lets the payment go ahead.
        List<OrderInfo> list = DianchuSdk.getInstance().getOrderInfosIfEligible();
        if (list.size() > 0) {
            DianchuSdk.getInstance().setOrderInfos(list);
            DianchuSdk.getInstance().getMainHandler().post(() -> showUnconsumedDialog());
            // On this early exit the fields keep the values of any earlier request, and the float
            // window shown by startPay is hidden.
            payCallback.onError(IPayService.PayExFactory.PAY_PRODUCT_UNCONSUMED.create());
            DianchuSdk.getInstance().hideFloatWindow();
            return;
        }
        // 真正的获取 CP 侧支付结果的回调
        this.payCallback = payCallback;
        // Reset to 0 before each new payment.
        GlobalDefined.code.INTOWEIXINPAYUIFLAG = 0;
        this.product = product;
        this.role = role;
        this.payload = payload;
        this.extras = extras;
        Agl.i("dianchuSDK>>>: jump to payFrag..");
        List<String> socialPayServiceList = DianchuSdk.getInstance().getSocialPayServices();
        // 过滤电初支付名称
        socialPayServiceList.remove("dianchu");
        DianchuSdk.getInstance().hideFloatWindow();
        DianchuSdk.getInstance().getMainHandler().post(() -> this.jumpToPayFragment(
                socialPayServiceList, isAutoRenew));
    }

    private static void showUnconsumedDialog() {
        DialogManager.getInstance().showDialog(new ConsumptionTipsDialog());
    }

    private void jumpToPayFragment(List<String> socialPayServiceList, boolean isAutoRenew) {
        showPayDialog(socialPayServiceList.size(), isAutoRenew);
    }

    private void showPayDialog(int size, boolean isAutoRenew) {
        // Example: ["dianchu","x"] leaves one service, so PayDialog gets true; zero or several
        // services give false.
        if(size == 1){
            DialogManager.getInstance().showDialog(new PayDialog(true, isAutoRenew));
        } else {
            DialogManager.getInstance().showDialog(new PayDialog(false, isAutoRenew));
        }
    }
}
