/*
 * Runs whole game sessions whose Lua script, prefixed by PayGame's helpers, drives the Google pay
 * service through Native and prints its results. Each test waits on the printed output with
 * GameRun.until and then checks that text, the pay centre's orders and StandInStore's owned
 * purchases. The server is started once for the class, the store is reset and stocked before each
 * test, and the session a test started is stopped after it. Tests that change shared state, a
 * system property or a server handler, put it back in finally, since the server outlives each
 * test.
 */
package com.dc.angry.google_pay_billing5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.android.billingclient.api.StandInStore;
import com.dc.app.GameRun;
import com.dc.standin.server.PayCenter;
import com.dc.standin.server.StandinServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The game's Google Play jobs, each from the program's start, the game calling PayService through Native. */
@RunWith(RobolectricTestRunner.class)
public class GooglePayJobsTest {
    /**
     * Null until a test starts a session, so stop() skips a test that failed before that point.
     */
    private GameRun run;

    @BeforeClass
    public static void server() throws Exception {
        PayGame.startServer();
    }

    @Before
    public void store() {
        // Resets StandInStore and puts gem.60, gem.330 and vip.month on sale in yen before each
        // test.
        PlayStore.sellTheGame();
    }

    @After
    public void stop() {
        if (run != null) {
            run.stop();
        }
    }

    @Test
    public void theGameGetsTheStorePrices() throws Exception {
        // The script asks for prices on every frame until an answer mentions JPY; the global done
        // flag makes it print only once. The product ids go in as one JSON array inside a Lua
        // string.
        run = PayGame.start("Runtime:addEventListener('enterFrame', function()\n"
                + "  local prices = call(pay, 'getProductLocalizePrice', {'[\"gem_60\",\"vip_month\"]'})\n"
                + "  if prices and prices:find('JPY') and not done then done = true print('prices ' .. prices) end\n"
                + "end)\n");

        String out = run.until(o -> o.contains("prices "), 10000);

        // The amount comes from the store's micros, 160_000_000 / 1_000_000 giving "160.00", keyed
        // by the game's id gem_60 rather than the store's sku gem.60.
        assertTrue(out, out.contains("{\"amount\":\"160.00\",\"currency\":\"JPY\",\"price\":\"¥160\",\"productId\":\"gem_60\"}"));
        assertTrue(out, out.contains("{\"amount\":\"480.00\",\"currency\":\"JPY\",\"price\":\"¥480\",\"productId\":\"vip_month\"}"));
    }

    @Test
    public void aRunSellsTheProductsOfItsSettingAndTheUserCancels() throws Exception {
        // Reset again after @Before, leaving the products to come from the setting, which names
        // gem.60 alone, so gem.330 is off sale.
        StandInStore.reset();
        System.setProperty(StandInStore.PRODUCTS_SETTING, "gem.60:inapp:160:JPY");
        // The property is cleared in finally so a failing test does not leave the setting for the
        // others.
        try {
            PayGame.login();
            // No store flow is set here and the first payment is expected to end in an error; the
            // second buy starts from the first one's onError, so the two payments never overlap.
            run = PayGame.start("base.getRemoteIAPList('gem.60,gem.330', function(r) print('iap ' .. r.productInfo) end)\n"
                    + "local function buy(product, name, after)\n"
                    + "  call(refOf(call(pay, 'pay', {'{\"productId\":\"' .. product .. '\"}', " + PayGame.ROLE + ", '\"payload-1\"', '{}'})), 'await', {object({\n"
                    + "    onSuccess = function(v) print(name .. ' ok ' .. v) end, onSubscribe = function() end,\n"
                    + "    onError = function(e) print(name .. ' error ' .. e) if after then after() end end})})\n"
                    + "end\n"
                    + "buy('gem_60', 'pay', function() buy('gem_330', 'off sale') end)\n");

            String out = run.until(o -> o.contains("iap ") && o.contains("pay ") && o.contains("off sale "), 10000);

            assertTrue(out, out.contains("iap {\"gem.60\":\"160.00\"}"));
            assertTrue(out, out.contains("pay error {\"code\":906011"));
            assertTrue(out, out.contains("off sale error {\"code\":906010"));
            // The order was still created, with the store's sku as payId, but no store order id
            // was recorded on it.
            PayCenter.Order order = lastOrder("gem_60");
            assertEquals("gem.60", order.payId);
            assertNull(order.storeOrderId);
            assertTrue(StandInStore.owned.isEmpty());
        } finally {
            System.clearProperty(StandInStore.PRODUCTS_SETTING);
        }
    }

    @Test
    public void aPaidPurchaseIsCheckedConsumedAndHandedToTheGame() throws Exception {
        PayGame.login();
        // Every purchase flow now returns a paid purchase (purchaseState 0) for the account it was
        // made for.
        PlayStore.userPays();
        run = PayGame.start("await(call(pay, 'pay', {'{\"productId\":\"gem_330\"}', " + PayGame.ROLE + ", '\"payload-2\"', '{}'}), 'pay')\n");

        String out = run.until(o -> o.contains("pay "), 10000);

        PayCenter.Order order = lastOrder("gem_330");
        assertTrue(out, out.contains("pay ok") && out.contains("\"orderId\":\"" + order.orderId + "\""));
        assertTrue(out, out.contains("\"payload\":\"payload-2\"") && out.contains("\"productId\":\"gem_330\""));
        // 800.0 comes from gem.330's 800_000_000 micros.
        assertTrue(out, out.contains("\"payAmount\":800.0,\"payCurrency\":\"JPY\""));
        assertNotNull(order.storeOrderId);
        assertTrue("consumed", StandInStore.owned.isEmpty());
    }

    @Test
    public void aPurchaseCheckedByAnAnswerWithoutDataIsHandedToTheGame() throws Exception {
        PayGame.login();
        PlayStore.userPays();
        // Keeps the server's own handler so the replacement still runs it and then answers code 0
        // with null data.
        StandinServer.Handler check = PayGame.server.handler(PayCenter.SERVICE, "sync/SyncGoogle");
        PayGame.server.register(PayCenter.SERVICE, "sync/SyncGoogle", request -> {
            check.handle(request);
            return StandinServer.Reply.data(0, "ok", null);
        });
        try {
            run = PayGame.start("await(call(pay, 'pay', {'{\"productId\":\"gem_330\"}', " + PayGame.ROLE + ", '\"payload-4\"', '{}'}), 'pay')\n");

            String out = run.until(o -> o.contains("pay "), 10000);

            assertTrue(out, out.contains("pay ok") && out.contains("\"payload\":\"payload-4\""));
        } finally {
            // Puts the original handler back because the server is shared by every later test in
            // the class.
            PayGame.server.register(PayCenter.SERVICE, "sync/SyncGoogle", check);
        }
    }

    @Test
    public void purchasesLeftFromBeforeAndFromOutsideTheAppAreHandedOnAtStart() throws Exception {
        PayGame.login();
        // An order already in the pay centre whose id becomes the purchase's account id; the
        // gem.60 purchase has no account id at all.
        PayCenter.Order unchecked = PayGame.payCenter.create("user-1", "gem_330", "gem.330");
        StandInStore.owned.add(PlayStore.purchase("gem.330", unchecked.orderId, null, 0, false));
        StandInStore.owned.add(PlayStore.purchase("gem.60", null, null, 0, false));
        // The discount handler strips the list's brackets with the Lua pattern, so "[{...}]"
        // becomes "{...}", before redeeming it as one order.
        run = PayGame.start("local package = refOf(Native.invoke(-1, 'findService', {'\"PackageService\"', '\"\"'}))\n"
                + "await(call(package, 'initializeSDK', {}), 'init')\n"
                + "call(pay, 'registerAutoConsumeListener', {listen('auto')})\n"
                + "call(pay, 'registerDiscountListener', {object({call = function(list)\n"
                + "  print('discount ' .. list)\n"
                + "  await(call(pay, 'consumeDiscountOrder', {list:match('^%[(.*)%]$'), " + PayGame.ROLE + ", '\"payload-3\"'}), 'redeem')\n"
                + "end})})\n");

        String out = run.until(o -> o.contains("auto ") && o.contains("redeem "), 15000);

        assertTrue(out, out.contains("auto [") && out.contains("\"orderId\":\"" + unchecked.orderId + "\""));
        assertTrue(out, out.contains("discount [") && out.contains("\"pay_id\":\"gem.60\""));
        // The redemption is credited to the latest gem_60 order.
        assertTrue(out, out.contains("redeem ok") && out.contains("\"orderId\":\"" + lastOrder("gem_60").orderId + "\""));
        assertNotNull(unchecked.storeOrderId);
        assertTrue("both consumed", StandInStore.owned.isEmpty());
    }

    @Test
    public void theSubscriptionStatusAndPage() throws Exception {
        PayGame.login();
        // A subscription purchase for account "dc-sub" with autoRenewing set, which the status
        // query must report.
        StandInStore.owned.add(PlayStore.purchase("vip.month", "dc-sub", null, 0, true));
        run = PayGame.start("await(call(pay, 'querySubscribePurchaseStatus', {'\"vip_month\"'}), 'status')\n"
                + "await(call(pay, 'gotoSubscribeManagerPage', {}), 'page')\n");

        String out = run.until(o -> o.contains("status ") && o.contains("page "), 10000);

        assertTrue(out, out.contains("status ok") && out.contains("\"status\":0") && out.contains("\"autoRenewing\":true"));
        assertTrue(out, out.contains("page ok"));
        // The manager page leaves the app as an Intent; the last one recorded must carry the Play
        // subscriptions URL.
        Intent page = run.outside.get(run.outside.size() - 1);
        assertEquals("https://play.google.com/store/account/subscriptions", page.getDataString());
    }

    /**
     * Picks, among the pay centre's orders of the product, the one whose orderId is greatest by
     * String.compareTo; it is the latest only where ids sort as strings in creation order. Fails
     * the test when the product has no order.
     */
    private static PayCenter.Order lastOrder(String productId) {
        PayCenter.Order last = null;
        for (PayCenter.Order order : PayGame.payCenter.orders()) {
            if (productId.equals(order.productId) && (last == null || order.orderId.compareTo(last.orderId) > 0)) {
                last = order;
            }
        }
        assertNotNull("an order of " + productId, last);
        return last;
    }
}
