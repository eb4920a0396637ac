package com.dc.angry.plugin_lp_dianchu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.dc.angry.plugin_lp_dianchu.dc_plus.dialog.AccountRegisterDialog;
import com.dc.standin.server.StandinServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A new account registered from the login page's account dialog becomes the game's login. */
@RunWith(RobolectricTestRunner.class)
public class DianchuRegisterTest extends DianchuGame {

    private void register(String account, String password, String again) throws InterruptedException {
        type(R.id.dc_dialog_account_register_account, account);
        type(R.id.dc_dialog_account_register_password, password);
        type(R.id.dc_dialog_account_register_password_again, again);
        click(R.id.dc_dialog_account_register_register);
    }

    @Test
    public void registeringAnAccountLogsItIn() throws Exception {
        answers.put("usercenter/client/RegisterNormal", request -> "taken1".equals(request.json().getString("account"))
                ? StandinServer.Reply.data(321, "account exists", null)
                : data(new JSONObject().fluentPut("uid", "u90").fluentPut("longe_token", "lt-90").fluentPut("refresh_token", "rt-90")));
        openAccountDialog();
        click(R.id.dc_dialog_account_login_register);
        run.idle(300);
        assertTrue(String.valueOf(top()), top() instanceof AccountRegisterDialog);

        // the form's rules, each before any request (overseas the agreement is taken as read): the name, the password
        register("1newbie", "secret1", "secret1");
        assertEquals(text(R.string.sdk_username_error_1), toast());
        register("newbie1", "secret1", "secret2");
        assertEquals(text(R.string.sdk_account_register_tips3), toast());
        assertEquals(null, lastAsked("usercenter/client/RegisterNormal"));

        // a name already taken (321), then a free one
        register("taken1", "secret1", "secret1");
        untilToast(R.string.sdk_account_register_tips1);
        register("newbie1", "secret1", "secret1");
        String out = run.until(o -> o.contains("cb 9 "), 20000);
        assertTrue(out, out.contains("cb 9 onSuccess") && out.contains("\"uid\":\"dc-u90\""));
        JSONObject asked = lastAsked("usercenter/client/RegisterNormal").json();
        assertEquals("newbie1", asked.getString("account"));
        assertEquals(md5("secret1"), asked.getString("password"));
    }
}
