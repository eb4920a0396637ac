/* Stand-in for Play Billing (com.android.billingclient), not part of its API: what the Play Store
 * holds for the stand-in BillingClient. The products on sale with their prices (a run puts them in by
 * the setting standin.store.products, which the store reads when a client connects; a test may put them
 * in directly), the purchases owned and not yet consumed, and the user's answer to a purchase flow. With
 * no flow set the user cancels every flow, so nothing is ever bought; only a test may set a flow that
 * hands back a purchase it made itself. */
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Currency;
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

    /**
     * The setting of the products a run puts on sale: comma-separated, each productId:type:price:currency
     * (type inapp or subs, the price in the currency's units), e.g. gem.60:inapp:160:JPY. None unless set.
     */
    public static final String PRODUCTS_SETTING = "standin.store.products";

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

    /** Puts on sale the products that the setting names, priced in the device's locale. */
    static void sellFromSetting() {
        for (String product : System.getProperty(PRODUCTS_SETTING, "").split(",")) {
            if (product.isBlank()) {
                continue;
            }
            String[] field = product.trim().split(":");
            BigDecimal price = new BigDecimal(field[2]);
            NumberFormat format = NumberFormat.getCurrencyInstance();
            format.setCurrency(Currency.getInstance(field[3]));
            try {
                products.put(field[0], new SkuDetails(new JSONObject().put("productId", field[0]).put("type", field[1])
                        .put("title", field[0]).put("price", format.format(price))
                        .put("price_amount_micros", price.movePointRight(6).longValueExact())
                        .put("price_currency_code", field[3]).toString()));
            } catch (JSONException e) {
                throw new IllegalArgumentException(PRODUCTS_SETTING + ": " + product, e);
            }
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
