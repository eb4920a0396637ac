/*
 * Calls the Google pay service straight from Java, in a session started with an empty script, and
 * checks what blocks a payment, what is consumed and when, and which PayEx code each failure
 * carries. Before each test the store is reset and stocked and the user logged out, so tests log
 * in themselves. The await helper pumps the main looper until the task answers.
 */
package com.dc.angry.google_pay_billing5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.StandInStore;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.bean.service.pay.data.PayOrderInfo;
import com.dc.angry.api.service.external.IPayService;
import com.dc.angry.api.service.internal.IUserService;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.app.GameRun;
import com.dc.standin.server.PayCenter;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

/** Rules of the Google Play pay service: what blocks a payment, what is consumed when, errors as PayEx. */
@RunWith(RobolectricTestRunner.class)
public class GooglePayRulesTest {
    private GameRun run;
    private IPayService pay;

    @BeforeClass
    public static void server() throws Exception {
        PayGame.startServer();
    }

    @Before
    public void start() throws Exception {
        PlayStore.sellTheGame();
        run = GameRun.start("");
        // Found under "google", the same service the game script reaches as PayService.
        pay = ServiceFinderProxy.findService(IPayService.class, "google");
        // Logging out here is what lets the second test see a payment without a user.
        ServiceFinderProxy.findService(IUserService.class).userLogout();
    }

    @After
    public void stop() {
        run.stop();
    }

    @Test
    public void anUnconsumedPurchaseOfTheProductBlocksANewPaymentAndStaysOwned() {
        PayGame.login();
        // An unconsumed gem.60 purchase for account "dc-earlier"; only gem_60 reports one, and
        // paying for it fails and leaves the purchase owned.
        StandInStore.owned.add(PlayStore.purchase("gem.60", "dc-earlier", null, 0, false));

        assertEquals(true, await(pay.checkUnconsumedOrder("gem_60")));
        assertEquals(false, await(pay.checkUnconsumedOrder("gem_330")));
        assertPayEx(906005, await(pay.pay(product("gem_60"), role(), "payload", null)));
        assertEquals(1, StandInStore.owned.size());
    }

    @Test
    public void aPaymentNeedsALoggedInUserAndAKnownProduct() {
        assertPayEx(906002, await(pay.pay(product("gem_60"), role(), "payload", null)));
        PayGame.login();
        IPayService.PayEx unknown = assertPayEx(906001, await(pay.pay(product("gem_999"), role(), "payload", null)));
        // The PayEx also carries a plugin code, and no order is made for the unknown product.
        assertEquals(Integer.valueOf(809002), unknown.getPluginCode());
        for (PayCenter.Order order : PayGame.payCenter.orders()) {
            assertNotEquals("gem_999", order.productId);
        }
    }

    @Test
    public void aPurchaseLeftUnconsumedIsCheckedAndConsumedInsteadOfANewPayment() {
        PayGame.login();
        PayCenter.Order earlier = PayGame.payCenter.create("user-1", "gem_60", "gem.60");
        // Links the owned purchase to the existing order through its account id, so the call
        // returns that order marked unconsumed, consumes the purchase and adds no order.
        StandInStore.owned.add(PlayStore.purchase("gem.60", earlier.orderId, null, 0, false));
        int orders = PayGame.payCenter.orders().size();

        Object result = await(pay.payAfterCheckUnconsumedOrder(product("gem_60"), role(), "payload", null));

        assertTrue(String.valueOf(result), result instanceof PayOrderInfo);
        assertEquals(earlier.orderId, ((PayOrderInfo) result).getOrderId());
        assertTrue(((PayOrderInfo) result).getIsUnconsumed());
        assertTrue("consumed", StandInStore.owned.isEmpty());
        assertEquals("no new order", orders, PayGame.payCenter.orders().size());
    }

    @Test
    public void aPendingPurchaseStaysOwnedAndOneCreditedToAnotherOrderIsConsumed() {
        PayGame.login();
        // purchaseState 4 is pending: the payment fails with 906017 and the purchase is kept.
        StandInStore.flow = (sku, accountId, profileId) -> PlayStore.purchase(sku.getSku(), accountId, profileId, 4, false);
        assertPayEx(906017, await(pay.pay(product("gem_60"), role(), "payload", null)));
        assertEquals(1, StandInStore.owned.size());

        StandInStore.owned.clear();
        String storeOrderId = "GPA.SAME";
        // Each flow now returns a paid purchase with the same store order id but a new token; the
        // first payment succeeds, the second fails with 906015 and its purchase is consumed all
        // the same.
        StandInStore.flow = (sku, accountId, profileId) -> PlayStore.purchase(storeOrderId, sku.getSku(), accountId, profileId, 0, false);
        assertTrue(await(pay.pay(product("gem_60"), role(), "payload", null)) instanceof PayOrderInfo);
        assertPayEx(906015, await(pay.pay(product("gem_60"), role(), "payload", null)));
        assertTrue("consumed", StandInStore.owned.isEmpty());
    }

    private static IPayService.ClientProduct product(String id) {
        IPayService.ClientProduct product = new IPayService.ClientProduct();
        product.productId = id;
        return product;
    }

    private static IPayService.Role role() {
        IPayService.Role role = new IPayService.Role();
        role.roleId = "role-1";
        role.roleName = "Hero";
        role.serverId = "s1";
        return role;
    }

    /**
     * Returns the PayEx cast so a caller can check more of it, such as the plugin code.
     */
    private static IPayService.PayEx assertPayEx(int code, Object result) {
        assertTrue(String.valueOf(result), result instanceof IPayService.PayEx);
        assertEquals(code, ((IPayService.PayEx) result).getCode());
        return (IPayService.PayEx) result;
    }

    /** The task's value or error, running the main looper while it works. */
    private static <T> Object await(ITask<T> task) {
        // Holds whichever callback answered: the value on success, the Throwable on error.
        AtomicReference<Object> result = new AtomicReference<>();
        task.await(new Tasker.StubAwait<T>() {
            @Override
            public void onSuccess(T t) {
                result.set(t);
            }

            @Override
            public void onError(Throwable e) {
                result.set(e);
            }
        });
        // Up to 200 rounds, each moving the main looper's clock 50 ms and sleeping 5 ms of real
        // time, at most 10 s of looper time, after which null is returned. A task that succeeds
        // with null looks unanswered and runs all rounds.
        for (int i = 0; i < 200 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // Restores the interrupt flag that catching cleared; the loop goes on.
                Thread.currentThread().interrupt();
            }
        }
        return result.get();
    }
}
