/*
 * Puts one product on sale and one owned purchase into StandInStore, then runs a script that
 * chains base.getRemoteIAPList and two base.query calls, each inside the previous callback, and
 * checks the three printed lines. StandInStore's contents are static, so they are reset after each
 * test.
 */
package com.welvilia.google.wansuiye.jp;

import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.StandInStore;
import com.dc.app.GameRun;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** base.getRemoteIAPList and base.query over Play Billing (the store stand-in). */
@RunWith(RobolectricTestRunner.class)
public class GamePayLuaFunctionsTest {

    @After
    public void tearDown() {
        StandInStore.reset();
    }

    @Test
    public void localPricesAndOwnedPurchases() throws Exception {
        // Only gem_1 is put on sale; gem_2 is asked for but never added.
        StandInStore.products.put("gem_1", new SkuDetails("{\"productId\":\"gem_1\",\"type\":\"inapp\",\"price\":\"$0.99\","
                + "\"price_amount_micros\":990000,\"price_currency_code\":\"USD\"}"));
        String json = "{\"orderId\":\"GPA.1\",\"productId\":\"gem_1\",\"purchaseState\":0,\"purchaseToken\":\"t1\","
                + "\"obfuscatedAccountId\":\"order-42\"}";
        StandInStore.owned.add(new Purchase(json, "sig-1"));
        GameRun run = GameRun.start(String.join("\n",
                "base.getRemoteIAPList('gem_1,gem_2', function(r)",
                "  print('iap=' .. r.statusCode .. ' ' .. r.productInfo .. ' ' .. tostring(r.spCurrency))",
                "  base.query('gem_1', 'game-payload', function(q)",
                "    print('owned=' .. q.statusCode .. ' ' .. q.productId .. ' ' .. q.signature .. ' '",
                "      .. tostring(q.spCurrency) .. ' ' .. tostring(q.spAmount) .. ' ' .. q.receipt)",
                "    base.query('gem_2', 'game-payload', function(q2)",
                "      print('notOwned=' .. q2.statusCode .. ' ' .. q2.productId .. ' ' .. q2.iapId .. ' [' .. q2.receipt .. q2.signature",
                "        .. '] ' .. tostring(q2.spCurrency))",
                "    end)",
                "  end)",
                "end)"));
        try {
            String out = run.until(o -> o.contains("notOwned="), 5000);
            // Only gem_1 is listed, its price printed as 0.99 with the currency given apart as
            // USD.
            assertTrue(out, out.contains("iap=0 {\"gem_1\":\"0.99\"} USD\n"));
            assertTrue(out, out.contains("owned=0 order-42 sig-1 USD 0.99 " + json + "\n"));
            // For a product not owned, statusCode is 1, productId echoes the payload passed to
            // query, receipt and signature are empty and spCurrency is nil.
            assertTrue(out, out.contains("notOwned=1 game-payload gem_2 [] nil\n"));
        } finally {
            run.stop();
        }
    }
}
