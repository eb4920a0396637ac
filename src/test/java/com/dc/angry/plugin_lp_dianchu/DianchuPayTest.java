/*
 * Runs the game's PayService "dianchu" pay call as a Lua script under GameRun and checks the
 * result against the shared store and server. Before each test the store is reset and given two
 * in-app products. After each test the long link (DCRPC) is brought back up and the run is
 * stopped, because the server is shared by every test. One test lets the store's purchase flow
 * succeed. The other leaves an owned purchase unconsumed and follows the refusal into the user
 * centre.
 */
package com.dc.angry.plugin_lp_dianchu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.StandInStore;
import com.dc.angry.plugin_lp_dianchu.dc_plus.dialog.ConsumptionTipsDialog;
import com.dc.angry.plugin_lp_dianchu.manager.DialogManager;
import com.dc.angry.plugin_lp_dianchu.ui.UserCenterActivity;
import com.dc.app.GameRun;
import com.dc.standin.server.PayCenter;
import com.dc.standin.server.StandinServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** PayService "dianchu" as the game calls it: unconsumed purchases first, then Google Play through the pay dialog. */
@RunWith(RobolectricTestRunner.class)
public class DianchuPayTest {
    /**
     * Lua for one pay call: %s takes the product id, followed by the role, a payload string and an
     * empty object. The tests wait for output containing "pay ", then look for "pay ok" or "pay
     * error".
     */
    private static final String PAY = "await(call(service('PayService', 'dianchu'), 'pay', {'{\"productId\":\"%s\"}', "
            + "'{\"roleId\":\"role-1\",\"roleName\":\"Hero\",\"serverId\":\"s1\"}', '\"payload-1\"', '{}'}), 'pay')\n";
    private static PayCenter payCenter;
    private GameRun run;

    @BeforeClass
    public static void server() throws Exception {
        payCenter = StandinServer.shared().payCenter;
    }

    @Before
    public void store() throws Exception {
        StandInStore.reset();
        for (String sku : new String[]{"gem.60", "gem.330"}) {
            StandInStore.products.put(sku, new SkuDetails(new JSONObject().put("productId", sku).put("type", "inapp")
                    .put("title", sku).put("price", "¥160").put("price_amount_micros", 160_000_000L)
                    .put("price_currency_code", "JPY").toString()));
        }
    }

    @After
    public void stop() throws Exception {
        // Undoes the second test's setDown; the server is shared across tests, so a DCRPC left
        // down would carry into the next test.
        StandinServer.shared().setDown(StandinServer.DCRPC, false);
        if (run != null) {
            run.stop();
        }
    }

    /**
     * The order id feeds the "GPA."-prefixed orderId, the token and the account id field, so "42"
     * gives "GPA.42" and "token-42".
     */
    private static Purchase purchase(String sku, String orderId) throws Exception {
        return new Purchase(new JSONObject().put("orderId", "GPA." + orderId).put("productId", sku)
                .put("purchaseTime", 1_700_000_000_000L).put("purchaseState", 0).put("purchaseToken", "token-" + orderId)
                .put("quantity", 1).put("obfuscatedAccountId", orderId).toString(), "signature");
    }

    @Test
    public void aPaymentGoesThroughThePayDialogToGooglePlay() throws Exception {
        Centre.loggedIn();
        // The flow answers with a purchase keyed by the account id it is handed; the lambda cannot
        // throw the JSON builder's checked exceptions, so it rethrows them unchecked.
        StandInStore.flow = (sku, accountId, profileId) -> {
            try {
                return purchase(sku.getSku(), accountId);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        };
        run = Centre.start(String.format(PAY, "gem_330"));

        String out = run.until(o -> o.contains("pay "), 15000);

        assertTrue(out, out.contains("pay ok") && out.contains("\"productId\":\"gem_330\"") && out.contains("payload-1"));
        assertTrue("consumed", StandInStore.owned.isEmpty());
    }

    @Test
    public void anUnconsumedPurchaseBlocksThePaymentUntilConsumedInTheUserCentre() throws Exception {
        Centre.loggedIn();
        // no long link: it would hand the purchase on by itself once connected
        StandinServer.shared().setDown(StandinServer.DCRPC, true);
        // An order for gem_60 whose purchase stays owned in the store unconsumed, pointing back at
        // that order by its id.
        PayCenter.Order left = payCenter.create("user-1", "gem_60", "gem.60");
        StandInStore.owned.add(purchase("gem.60", left.orderId));
        run = Centre.start(String.format(PAY, "gem_330"));

        String out = run.until(o -> o.contains("pay "), 15000);
        run.idle(300);

        assertTrue(out, out.contains("pay error") && out.contains("906005"));
        Dialog tips = DialogManager.getInstance().getTopDialog();
        assertTrue(String.valueOf(tips), tips instanceof ConsumptionTipsDialog);
        run.idle(1100);
        tips.findViewById(R.id.dc_dialog_consumption_tip_ok).performClick();
        UserCenterActivity centre = run.screen(UserCenterActivity.class);
        // The tips dialog's OK button opens the user centre with navigation type 22, where the
        // unconsumed orders are listed.
        assertEquals(22, centre.getIntent().getIntExtra(UserCenterActivity.EXTRA_NAVIGATION_TYPE, 0));
        run.idle(300);
        RecyclerView orders = centre.findViewById(R.id.frag_consumtion_order_rv);
        assertEquals(1, orders.getAdapter().getItemCount());
        // Lays out the list so the layout manager has a view at position 0; otherwise
        // findViewByPosition returns null.
        orders.measure(0, 0);
        orders.layout(0, 0, 1000, 1000);
        orders.getLayoutManager().findViewByPosition(0).findViewById(R.id.item_order_btn).performClick();
        // Waits for both the store and the list to empty, since consuming and refreshing the list
        // need not finish together.
        run.until(o -> StandInStore.owned.isEmpty() && orders.getAdapter().getItemCount() == 0, 10000);
        assertTrue("consumed", StandInStore.owned.isEmpty());
        assertEquals(0, orders.getAdapter().getItemCount());
    }
}
