package com.welvilia.google.wansuiye.jp;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

/**
 * The game's Play Billing client (the older, synchronous purchase query).
 */
public class BillingClientManager {

    private static BillingClient billingClient;

    static synchronized BillingClient getClient(Context context) {
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(context.getApplicationContext())
                    .setListener((billingResult, purchases) -> {
                    })
                    .enablePendingPurchases()
                    .build();
        }
        return billingClient;
    }

    /**
     * Connects the client when it is not ready; the listener hears the outcome.
     */
    static void connect(Context context, BillingClientStateListener listener) {
        BillingClient client = getClient(context);
        if (client.isReady()) {
            listener.onBillingSetupFinished(BillingResult.newBuilder()
                    .setResponseCode(BillingClient.BillingResponseCode.OK).build());
        } else {
            client.startConnection(listener);
        }
    }

    /**
     * The in-app purchases the user owns; a client not yet connected answers SERVICE_DISCONNECTED.
     */
    public static Purchase.PurchasesResult queryPurchases(Activity activity) {
        connect(activity, new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
        return getClient(activity).queryPurchases(BillingClient.SkuType.INAPP);
    }

    /**
     * The game's payload of a purchase: the developer payload, else the obfuscated account id
     * that the purchase flow carried it in.
     */
    public static String setOriginalPayload(String devPayload, String obfuscatedAccountId) {
        if (!TextUtils.isEmpty(devPayload)) {
            return devPayload;
        }
        return obfuscatedAccountId;
    }
}
