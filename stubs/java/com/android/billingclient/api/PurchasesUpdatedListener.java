/* Stand-in for Play Billing (com.android.billingclient): purchases made through a flow or outside the app. */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
