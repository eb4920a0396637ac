/*
 * Drives account-and-password login through the account dialog against a user centre whose first
 * GetUserInfo answer is 342. An empty password and then a wrong one are refused with toasts. The
 * right password must reach Lua's callback 9 with the account's uid and hand the uid and token to
 * the game's user centre. GetUserInfo is then repeated with the renewed token.
 */
package com.dc.angry.plugin_lp_dianchu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.dc.angry.plugin_lp_dianchu.dc_plus.dialog.LoginDialog;
import com.dc.standin.server.StandinServer;
import com.dc.standin.server.UserCentre;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

/** Account and password login from the game's LoginService "dianchu" to the answer in Lua. */
@RunWith(RobolectricTestRunner.class)
public class DianchuLoginFlowTest extends DianchuGame {

    @Test
    public void accountAndPasswordLoginAnswersTheGame() throws Exception {
        // the first user info request finds the token stale (342): a fast login renews it and the request is sent again
        UserCentre.Account account = account("player1", "secret");
        AtomicInteger userInfo = new AtomicInteger();
        StandinServer server = StandinServer.shared();
        // The original handler is fetched before it is replaced; the counter makes only the first
        // call answer 342, and every later call goes to that handler.
        StandinServer.Handler own = server.handler("usercenter-v4", "usercenter/dcsdk/GetUserInfo");
        server.register("usercenter-v4", "usercenter/dcsdk/GetUserInfo", request -> userInfo.getAndIncrement() == 0
                ? StandinServer.Reply.data(342, "token expired", null) : own.handle(request));
        openAccountDialog();
        type(R.id.dc_dialog_account_login_account, "player1");
        click(R.id.dc_dialog_account_login_login);
        // With no password the toast is checked at once, since no request is made.
        assertEquals(text(R.string.sdk_input_login_password), toast());

        type(R.id.dc_dialog_account_login_password, "wrong");
        click(R.id.dc_dialog_account_login_login);
        // The wrong password is refused by the server, so the test waits for the toast.
        untilToast(R.string.sdk_password_error);
        assertTrue(top() instanceof LoginDialog);

        type(R.id.dc_dialog_account_login_password, "secret");
        click(R.id.dc_dialog_account_login_login);
        String out = run.until(o -> o.contains("cb 9 "), 20000);
        assertTrue(out, out.contains("cb 9 onSuccess {\"isTourist\":false,") && out.contains("\"serviceProvider\":\"dianchu\"")
                && out.contains("\"uid\":\"dc-" + account.uid + "\"}"));
        // the user centre was handed the account's uid and token
        JSONObject third = server.received().stream().filter(r -> "usercenter".equals(r.servicePath)).findFirst().get().json();
        assertEquals(account.uid, third.getString("ThirdUid"));
        String first = third.getString("ThirdToken");
        assertEquals(null, top());
        // A count of 2 means both the stale first request and its retry have been handled.
        run.until(o -> userInfo.get() == 2, 10000);
        // The token handed over first is no longer the account's current one: the fast login
        // renewed it, and the retry carried the new token.
        assertTrue(!first.equals(account.longeToken));
        assertEquals(account.longeToken, lastAsked("usercenter/dcsdk/GetUserInfo").json().getString("longe_token"));
    }

}
