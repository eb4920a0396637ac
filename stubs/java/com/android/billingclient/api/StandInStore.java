/* Stand-in for Play Billing (com.android.billingclient), not part of its API: what the Play Store
 * holds for the stand-in BillingClient. The products on sale with their prices (a run or a test puts
 * them in), the purchases owned and not yet consumed, and the user's answer to a purchase flow. With
 * no flow set the user cancels every flow, so nothing is ever bought; only a test may set a flow that
 * hands back a purchase it made itself. */
package com.android.billingclient.api;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StandInStore {

    /** The user's side of a purchase flow: the purchase made, or null when the user cancels. */
    public interface PurchaseFlow {
        Purchase purchase(SkuDetails sku, String obfuscatedAccountId, String obfuscatedProfileId);
    }

    /** Products on sale, by product id. */
    public static final Map<String, SkuDetails> products = new ConcurrentHashMap<>();
    /** Purchases the user owns and the app has not consumed. */
    public static final List<Purchase> owned = new CopyOnWriteArrayList<>();
    public static volatile PurchaseFlow flow;

    static final List<PurchasesUpdatedListener> listeners = new CopyOnWriteArrayList<>();

    private StandInStore() {
    }

    /** A purchase made outside the app (in the store, or by a promotion code): owned and announced. */
    public static void purchasedOutsideApp(Purchase purchase) {
        owned.add(purchase);
        for (PurchasesUpdatedListener listener : listeners) {
            listener.onPurchasesUpdated(BillingResult.of(BillingClient.BillingResponseCode.OK, ""), java.util.Collections.singletonList(purchase));
        }
    }

    public static void reset() {
        products.clear();
        owned.clear();
        listeners.clear();
        flow = null;
    }

    static String typeOf(Purchase purchase) {
        SkuDetails details = products.get(purchase.getSku());
        return details == null ? BillingClient.SkuType.INAPP : details.getType();
    }
}
