/* Stand-in for Play Billing (com.android.billingclient): the client of the Play Store, answering from
 * StandInStore (which takes the products a run puts on sale when a client connects). Listeners are called on the caller's thread. A purchase flow asks StandInStore.flow;
 * without one the user cancels (USER_CANCELED). */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {

    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    private final PurchasesUpdatedListener listener;
    private volatile boolean ready;

    BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Always connects at once; Play Billing binds to the Play Store service and can report
     * BILLING_UNAVAILABLE.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        StandInStore.sellFromSetting();
        ready = true;
        stateListener.onBillingSetupFinished(ok());
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        if (!ready) {
            responseListener.onSkuDetailsResponse(disconnected(), null);
            return;
        }
        List<SkuDetails> found = new ArrayList<>();
        for (String sku : params.skus) {
            SkuDetails details = StandInStore.products.get(sku);
            if (details != null && details.getType().equals(params.type)) {
                found.add(details);
            }
        }
        responseListener.onSkuDetailsResponse(ok(), found);
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        if (!ready) {
            responseListener.onQueryPurchasesResponse(disconnected(), Collections.emptyList());
            return;
        }
        responseListener.onQueryPurchasesResponse(ok(), ownedOfType(params.productType));
    }

    /** The older, synchronous query. */
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!ready) {
            return new Purchase.PurchasesResult(disconnected(), null);
        }
        return new Purchase.PurchasesResult(ok(), ownedOfType(skuType));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        if (!ready) {
            responseListener.onConsumeResponse(disconnected(), params.purchaseToken);
            return;
        }
        for (Purchase purchase : StandInStore.owned) {
            if (purchase.getPurchaseToken().equals(params.purchaseToken)) {
                StandInStore.owned.remove(purchase);
                responseListener.onConsumeResponse(ok(), params.purchaseToken);
                return;
            }
        }
        responseListener.onConsumeResponse(BillingResult.of(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned"), params.purchaseToken);
    }

    /**
     * Reports the outcome to the listener before returning; Play Billing returns first, shows its
     * purchase screen and calls the listener when the user finishes.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingResult result;
        Purchase purchase = null;
        String sku = params.skuDetails.getSku();
        if (!ready) {
            result = disconnected();
        } else if (SkuType.INAPP.equals(params.skuDetails.getType()) && isOwned(sku)) {
            result = BillingResult.of(BillingResponseCode.ITEM_ALREADY_OWNED, "Item already owned");
        } else {
            StandInStore.PurchaseFlow flow = StandInStore.flow;
            purchase = flow == null ? null : flow.purchase(params.skuDetails, params.obfuscatedAccountId, params.obfuscatedProfileId);
            result = purchase == null ? BillingResult.of(BillingResponseCode.USER_CANCELED, "User canceled") : ok();
        }
        if (purchase != null) {
            StandInStore.owned.add(purchase);
        }
        listener.onPurchasesUpdated(result, purchase == null ? null : Collections.singletonList(purchase));
        return result;
    }

    private static boolean isOwned(String sku) {
        for (Purchase purchase : StandInStore.owned) {
            if (purchase.getProducts().contains(sku)) {
                return true;
            }
        }
        return false;
    }

    private static List<Purchase> ownedOfType(String type) {
        List<Purchase> list = new ArrayList<>();
        for (Purchase purchase : StandInStore.owned) {
            if (StandInStore.typeOf(purchase).equals(type)) {
                list.add(purchase);
            }
        }
        return list;
    }

    private static BillingResult ok() {
        return BillingResult.of(BillingResponseCode.OK, "");
    }

    private static BillingResult disconnected() {
        return BillingResult.of(BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected");
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * Builds without a listener or enablePendingPurchases, where Play Billing's build throws
         * IllegalArgumentException.
         */
        public BillingClient build() {
            BillingClient client = new BillingClient(listener);
            StandInStore.listeners.add(listener);
            return client;
        }
    }
}
