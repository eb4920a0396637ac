/*
 * Builds PurchaseMatcher from a query's BillingResult and purchase list, and checks which purchase
 * call(sku) returns for an order of that sku: the first in list order that is of the sku, carries
 * an account id and is paid, or null.
 */
package com.dc.angry.google_pay_billing5;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import org.junit.Test;

import java.util.Arrays;

/** Which unconsumed purchase is taken for an order of a product. */
public class PurchaseMatcherTest {

    /**
     * Any response code plus the purchases, in the order given, as one query's result.
     */
    private static ProcessPurchasesCoroutine.PurchaseMatcher matcher(int code, Purchase... purchases) {
        return new ProcessPurchasesCoroutine.PurchaseMatcher(
                BillingResult.newBuilder().setResponseCode(code).build(), Arrays.asList(purchases));
    }

    @Test
    public void theFirstPaidPurchaseOfTheProductMadeForAnOrderIsTaken() {
        Purchase outOfApp = PlayStore.purchase("gem.60", null, null, 0, false);
        Purchase otherProduct = PlayStore.purchase("gem.330", "dc1", null, 0, false);
        Purchase pending = PlayStore.purchase("gem.60", "dc2", null, 4, false);
        Purchase paid = PlayStore.purchase("gem.60", "dc3", null, 0, false);
        Purchase later = PlayStore.purchase("gem.60", "dc4", null, 0, false);

        // Passed over in turn: no account id, another sku, purchaseState 4; paid comes before
        // later, so list order decides.
        assertSame(paid, matcher(BillingClient.BillingResponseCode.OK, outOfApp, otherProduct, pending, paid, later).call("gem.60"));
    }

    @Test
    public void nothingIsTakenWithoutAMatchOrFromAFailedQuery() {
        Purchase paid = PlayStore.purchase("gem.60", "dc1", null, 0, false);

        assertNull(matcher(BillingClient.BillingResponseCode.OK, PlayStore.purchase("gem.60", null, null, 0, false)).call("gem.60"));
        assertNull(matcher(BillingClient.BillingResponseCode.OK, paid).call("gem.330"));
        // With a non-OK response code nothing is taken even though paid matches.
        assertNull(matcher(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED, paid).call("gem.60"));
    }
}
