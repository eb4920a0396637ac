/*
 * Provides the Google Play consume-type pay service. The service framework hands it a Config on
 * load. On start, in the main process only, it waits for application creation, then sets up the
 * shared billing client and builds a GooglePayConsumeDelegate over that client and a
 * GoogleV5ProductManager fed with the configured product map. The base class reaches the delegate
 * through getConsumePayDelegate.
 */
package com.dc.angry.google_pay_billing5;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;
import com.android.billingclient.api.Purchase;
import com.dc.angry.abstraction.abs.pay.AbsConsumeSocialPayService;
import com.dc.angry.api.bean.pay.ProductItem;
import com.dc.angry.api.interfaces.pay.IConsumePayDelegate;
import com.dc.angry.api.service.IServiceLifecycle;
import com.dc.angry.api.service.external.IPayService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IGatewayInnerService;
import com.dc.angry.api.service.internal.ISocialPayService;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.base.apt.ano.ServiceProviders;
import com.dc.angry.google_pay_billing5.billing.GoogleBillingClient;
import com.dc.angry.utils.common.ProcessUtils;

import java.util.Map;

@ServiceProviders({
        @ServiceProvider(value = IPayService.class, extra = "google"),
        @ServiceProvider(value = ISocialPayService.class, extra = "google"),
})
class GoogleV5PayService extends AbsConsumeSocialPayService<Purchase> implements IServiceLifecycle<GoogleV5PayService.Config> {
    // Stays null until the application-create callback runs, and stays null for good in non-main
    // processes, so getConsumePayDelegate returns null until then.
    private IConsumePayDelegate<Purchase> mPayDelegate;
    private Config config;

    // One client instance is shared by the delegate and the product manager built in
    // onServiceStart.
    GooglePurchaseApi google = new GoogleBillingClient();
    IAndroidService mAndroidService;
    IGatewayInnerService mInternalNetEvent;

    @Override
    public IConsumePayDelegate<Purchase> getConsumePayDelegate() {
        return mPayDelegate;
    }


    @Override
    public void onServiceLoad(Config config) {
        this.config = config;
    }

    @Override
    public void onServiceStart() {
        if (!ProcessUtils.isMainProcess()) {
            return;
        }
        mAndroidService.getLifeCycle().getOnApplicationCreate()
                .subscribe(() -> {
                    google.init(mAndroidService.getApplication());
                    // Reads config.productMap, so onServiceLoad must have run before this callback
                    // fires; onPrepare is called only after the delegate is assigned.
                    mPayDelegate = new GooglePayConsumeDelegate(google, new GoogleV5ProductManager(google, config.productMap));
                    mPayDelegate.onPrepare();
                });
    }

    @Override
    public void onServiceUnload() {

    }

    static class Config {

        private final Map<String, ProductItem> productMap;

        @JSONCreator
        Config(
                @JSONField(name = "product_map") Map<String, ProductItem> productMap
        ) {
            this.productMap = productMap;
        }
    }
}
