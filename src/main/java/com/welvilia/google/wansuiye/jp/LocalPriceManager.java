/*
 * Caches the local price of each sku in a shared instance: setSkuList chooses the skus, update
 * connects the billing client, queries their details and stores currency and amount, and every
 * listener registered with onceObserve is then called once with a copy of the whole cache. A
 * failed connection or query still calls the observers, with whatever prices were stored before.
 * The cache, the sku list and the observer list are guarded by the instance's lock, while billing
 * calls and listener callbacks run outside it.
 */
package com.welvilia.google.wansuiye.jp;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.ansca.corona.CoronaEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Local prices of the game's products from Play Billing, kept by sku.
 */
public class LocalPriceManager {

    public static class LocalPrice {
        public String currency;
        public String amount;
    }

    public interface Listener {
        void callback(Map<String, LocalPrice> map);
    }

    private static LocalPriceManager shared;

    /**
     * Entries are only added or replaced, never removed, so a sku dropped from the list keeps its
     * last price.
     */
    private final Map<String, LocalPrice> prices = new HashMap<>();
    /**
     * One-shot listeners; notifyObservers empties the list each time it runs.
     */
    private final List<Listener> observers = new ArrayList<>();
    private List<String> skuList = new ArrayList<>();

    public static synchronized LocalPriceManager shared() {
        if (shared == null) {
            shared = new LocalPriceManager();
        }
        return shared;
    }

    public synchronized void setSkuList(List<String> skuList) {
        // Copies the list, so later changes to the caller's list do not reach the query.
        this.skuList = new ArrayList<>(skuList);
    }

    /**
     * The listener hears the prices after the next update, once.
     */
    public synchronized void onceObserve(Listener listener) {
        observers.add(listener);
    }

    public synchronized LocalPrice getLocalPrice(String sku) {
        return prices.get(sku);
    }

    /**
     * Asks Play Billing for the prices of the sku list, then tells the observers.
     */
    public void update() {
        BillingClientManager.connect(CoronaEnvironment.getApplicationContext(), new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    query();
                } else {
                    // A failed setup still releases the waiting observers, passing them the prices
                    // already cached.
                    notifyObservers();
                }
            }

            // Nothing happens on disconnection, so observers registered for this update keep
            // waiting for a later one.
            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    private void query() {
        SkuDetailsParams params;
        // Reads the sku list under the lock, because setSkuList may replace it from another
        // thread.
        synchronized (this) {
            params = SkuDetailsParams.newBuilder()
                    .setSkusList(new ArrayList<>(skuList))
                    .setType(BillingClient.SkuType.INAPP)
                    .build();
        }
        BillingClientManager.getClient(CoronaEnvironment.getApplicationContext())
                .querySkuDetailsAsync(params, (billingResult, skuDetailsList) -> {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                        synchronized (this) {
                            for (SkuDetails details : skuDetailsList) {
                                LocalPrice price = new LocalPrice();
                                price.currency = details.getPriceCurrencyCode();
                                // Converts micros to units before formatting: 1200000000 micros
                                // gives 1200.0.
                                price.amount = PriceUtil.price(details.getPriceAmountMicros() / 1000000.0);
                                prices.put(details.getSku(), price);
                            }
                        }
                    }
                    // Runs whether the query succeeded or not, so each update ends by notifying.
                    notifyObservers();
                });
    }

    private void notifyObservers() {
        List<Listener> once;
        Map<String, LocalPrice> map;
        // Takes the listeners and a copy of the prices and clears the list under the lock; the
        // callbacks then run unlocked, and a listener added meanwhile waits for the next update.
        synchronized (this) {
            once = new ArrayList<>(observers);
            observers.clear();
            map = new HashMap<>(prices);
        }
        for (Listener listener : once) {
            listener.callback(map);
        }
    }
}
