package com.dc.angry.google_pay_billing5;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.StandInStore;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The tests' side of the Play Store stand-in: the products on sale, and purchases made by the tests alone
 * (the stand-in itself never makes one).
 */
final class PlayStore {
    private static final AtomicInteger next = new AtomicInteger(1);

    private PlayStore() {
    }

    /** Puts the config's products on sale (gem.60, gem.330 in-app, vip.month a subscription) in yen. */
    static void sellTheGame() {
        StandInStore.reset();
        sell("gem.60", "inapp", "60 Gems", "¥160", 160_000_000L);
        sell("gem.330", "inapp", "330 Gems", "¥800", 800_000_000L);
        sell("vip.month", "subs", "VIP", "¥480", 480_000_000L);
    }

    static void sell(String sku, String type, String title, String price, long micros) {
        try {
            StandInStore.products.put(sku, new SkuDetails(new JSONObject().put("productId", sku).put("type", type)
                    .put("title", title).put("price", price).put("price_amount_micros", micros)
                    .put("price_currency_code", "JPY").toString()));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The user pays every purchase flow. */
    static void userPays() {
        StandInStore.flow = (sku, accountId, profileId) -> purchase(sku.getSku(), accountId, profileId, 0, false);
    }

    /** A purchase of the product, as the store would sign it; purchaseState 4 is pending. */
    static Purchase purchase(String sku, String accountId, String profileId, int purchaseState, boolean autoRenewing) {
        return purchase("GPA.0000-" + next.get(), sku, accountId, profileId, purchaseState, autoRenewing);
    }

    /** A purchase with the store's order id given. */
    static Purchase purchase(String storeOrderId, String sku, String accountId, String profileId, int purchaseState, boolean autoRenewing) {
        int n = next.getAndIncrement();
        try {
            JSONObject json = new JSONObject().put("orderId", storeOrderId).put("productId", sku)
                    .put("purchaseTime", 1_700_000_000_000L + n).put("purchaseState", purchaseState)
                    .put("purchaseToken", "token-" + n).put("quantity", 1).put("autoRenewing", autoRenewing);
            if (accountId != null) {
                json.put("obfuscatedAccountId", accountId);
            }
            if (profileId != null) {
                json.put("obfuscatedProfileId", profileId);
            }
            return new Purchase(json.toString(), "signature-" + n);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
