package com.dc.angry.plugin_lp_dianchu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.dc.angry.plugin_lp_dianchu.dc_plus.dialog.LoginDialog;
import com.dc.standin.server.StandinServer;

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
        AtomicInteger userInfo = new AtomicInteger();
        answers.put("usercenter/dcsdk/GetUserInfo", request -> userInfo.getAndIncrement() == 0
                ? StandinServer.Reply.data(342, "token expired", null)
                : data(new JSONObject().fluentPut("social_type_list", new String[0]).fluentPut("mail_info_list", new String[0])));
        answers.put("usercenter/client/FastLogin", request -> data(new JSONObject().fluentPut("longe_token", "lt-78").fluentPut("refresh_token", "rt-78")));
        openAccountDialog();
        type(R.id.dc_dialog_account_login_account, "player1");
        click(R.id.dc_dialog_account_login_login);
        assertEquals(text(R.string.sdk_input_login_password), toast());

        type(R.id.dc_dialog_account_login_password, "wrong");
        click(R.id.dc_dialog_account_login_login);
        untilToast(R.string.sdk_password_error);
        assertTrue(top() instanceof LoginDialog);

        type(R.id.dc_dialog_account_login_password, "secret");
        click(R.id.dc_dialog_account_login_login);
        String out = run.until(o -> o.contains("cb 9 "), 20000);
        assertTrue(out, out.contains("cb 9 onSuccess {\"isTourist\":false,\"serviceProvider\":\"dianchu\",\"token\":\"session-u77\",\"uid\":\"dc-u77\"}"));
        JSONObject login = lastAsked("usercenter/client/LoginKowloonPavilion").json();
        assertEquals("player1", login.getString("account"));
        assertEquals(md5("secret"), login.getString("password"));
        // the user centre was handed the account's uid and token
        assertEquals("u77", third.get(0).getString("ThirdUid"));
        assertEquals("lt-77", third.get(0).getString("ThirdToken"));
        assertEquals(null, top());
        run.until(o -> userInfo.get() == 2, 10000);
        assertEquals("rt-77", lastAsked("usercenter/client/FastLogin").json().getString("refresh_token"));
        assertEquals("lt-78", lastAsked("usercenter/dcsdk/GetUserInfo").json().getString("longe_token"));
    }

}
