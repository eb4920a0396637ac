/*
 * Wraps a Play BillingClient and routes its purchase updates to two callbacks. launchBillingFlow
 * records the requested SKU and a one-shot pendingCallback. onPurchasesUpdated, which the client
 * calls because this object is its listener, hands a purchase of that SKU to the pending callback
 * and every other purchase to the listener set through setPurchaseListener. Queries, consumption
 * and connection calls go straight to the client, so init must run before any of them.
 */
package com.dc.angry.google_pay_billing5.billing;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.dc.angry.base.arch.action.Action2;
import com.dc.angry.google_pay_billing5.GooglePurchaseApi;
import com.dc.angry.utils.log.Agl;

import java.util.List;

public class GoogleBillingClient implements PurchasesUpdatedListener, GooglePurchaseApi {


    private BillingClient billingClient;
    private Action2<BillingResult, Purchase> updateCallback;
    /**
     * Holds the callback of the flow in progress; it fires at most once and is then cleared, and a
     * new launch replaces it.
     */
    private Action2<BillingResult, Purchase> pendingCallback;
    /**
     * Not cleared after delivery, so it keeps naming the last launched product.
     */
    private String pendingSku;


    @Override
    public void init(Context appContext) {
        // Registers this object as the purchase listener, so every update from the client arrives
        // in onPurchasesUpdated.
        this.billingClient = BillingClient
                .newBuilder(appContext)
                .setListener(this)
                .enablePendingPurchases()
                .build();
    }

    @Override
    public void setPurchaseListener(Action2<BillingResult, Purchase> listener) {
        this.updateCallback = listener;
    }


    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        // Any failure code or a null list ends the pending flow with a null purchase, and the
        // update listener receives nothing in this case.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || list == null) {
            if (pendingCallback != null) {
                pendingCallback.call(billingResult, null);
                pendingCallback = null;
            }
            return;
        }
        for (Purchase purchase : list) {
            // Only the first product of each purchase is compared, so a purchase of products [a,
            // b] with pending SKU a goes to the pending callback; once it has fired, further
            // purchases of the pending product in this or later batches reach neither callback.
            if (purchase.getProducts().get(0).equals(pendingSku)) {
                if (pendingCallback != null) {
                    pendingCallback.call(billingResult, purchase);
                    pendingCallback = null;
                }
            } else {
                updateCallback.call(billingResult, purchase);
            }
        }
    }

    @Override
    public void queryPurchases(PurchasesResponseListener listener, String type) {
        this.billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(type).build(),
                listener
        );
    }

    @Override
    public void querySkuDetails(String type, List<String> products, SkuDetailsResponseListener listener) {
        Agl.d("查询商品信息");
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(products)
                .setType(type)
                .build();
        this.billingClient.querySkuDetailsAsync(params, listener);
    }

    @Override
    public void consumePurchase(Purchase purchase, ConsumeResponseListener listener) {
        Agl.d("消耗订单");

        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken())
                .build();

        billingClient.consumeAsync(consumeParams, listener);
    }

    @Override
    public boolean isReady() {
        return billingClient.isReady();
    }

    @Override
    public void startConnection(BillingClientStateListener listener) {
        Agl.d("googleV5debug Google.connect listener = %s" + listener.toString());
        this.billingClient.startConnection(listener);
    }

    @Override
    public void launchBillingFlow(Activity activity, SkuDetails sku, Action2<BillingResult, Purchase> callback, String accountId, String profileId) {
        // An activity reference from which the billing flow will be launched.

        this.pendingSku = sku.getSku();
        // The profile id is sent Base64-encoded; an encoding longer than 64 characters is replaced
        // by an empty string rather than being cut, and the flow still launches.
        String base_64_profile_id = new String(android.util.Base64.encode(profileId.getBytes(), android.util.Base64.DEFAULT));
        if (base_64_profile_id.length() > 64) {
            base_64_profile_id = "";
        }
        // Set after pendingSku so both describe the same flow before the launch can report back.
        this.pendingCallback = callback;
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setObfuscatedAccountId(accountId)
                .setObfuscatedProfileId(base_64_profile_id)
                .setSkuDetails(sku)
                .build();
        this.billingClient.launchBillingFlow(activity, billingFlowParams);
    }
}
