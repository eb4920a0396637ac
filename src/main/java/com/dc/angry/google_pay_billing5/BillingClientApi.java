/*
 * Declares the Play Billing operations the pay module calls; each one hands back its result
 * through a listener or callback rather than a return value.
 */
package com.dc.angry.google_pay_billing5;

import android.app.Activity;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.dc.angry.base.arch.action.Action2;

import java.util.List;

public interface BillingClientApi {


    /**
     * In GoogleBillingClient the callback gets the purchase made through this flow, or a null
     * purchase when the update is not OK or carries no list.
     */
    void launchBillingFlow(
            Activity activity,
            SkuDetails params,
            Action2<BillingResult, Purchase> callback,
            String accountId,
            String pendingId);
    void startConnection(BillingClientStateListener listener);
    void consumePurchase(Purchase purchase, ConsumeResponseListener listener);
    void queryPurchases(PurchasesResponseListener listener, String type);

    void querySkuDetails(
            String type,
            List<String> products,
            SkuDetailsResponseListener listener
    );

    /**
     * GoogleBillingClient answers this from BillingClient.isReady on its wrapped client.
     */
    boolean isReady();
}
