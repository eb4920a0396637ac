package com.dc.angry.plugin_lp_dianchu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dc.angry.plugin_lp_dianchu.dc_plus.dialog.AccountRegisterDialog;
import com.dc.standin.server.StandinServer;
import com.dc.standin.server.UserCentre;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A new account registered from the login page's account dialog becomes the game's login, then logs in by its token. */
@RunWith(RobolectricTestRunner.class)
public class DianchuRegisterTest extends DianchuGame {

    private void register(String account, String password, String again) throws InterruptedException {
        type(R.id.dc_dialog_account_register_account, account);
        type(R.id.dc_dialog_account_register_password, password);
        type(R.id.dc_dialog_account_register_password_again, again);
        click(R.id.dc_dialog_account_register_register);
    }

    @Test
    public void registeringAnAccountLogsItInAndTheNextLoginIsByItsToken() throws Exception {
        account("taken1", "secret1");
        openAccountDialog(LOGIN_TWICE);
        click(R.id.dc_dialog_account_login_register);
        run.idle(300);
        assertTrue(String.valueOf(top()), top() instanceof AccountRegisterDialog);

        // the form's rules, each before any request (overseas the agreement is taken as read): the name, the password
        register("1newbie", "secret1", "secret1");
        assertEquals(text(R.string.sdk_username_error_1), toast());
        register("newb1", "secret1", "secret1");
        assertEquals("The account name must be 6 to 20 characters.", toast());
        register("newbie1", "secret1", "secret2");
        assertEquals("The two passwords are different.", toast());
        assertEquals(null, lastAsked("usercenter/client/RegisterNormal"));

        // a name already taken (321), then a free one
        register("taken1", "secret1", "secret1");
        untilToast(R.string.sdk_account_register_tips1);
        register("newbie1", "secret1", "secret1");
        String out = run.until(o -> o.contains("cb 9 "), 20000);
        UserCentre.Account account = StandinServer.shared().userCentre.account("newbie1");
        assertTrue(out, out.contains("cb 9 onSuccess") && out.contains("\"uid\":\"dc-" + account.uid + "\""));
        assertEquals(md5("secret1"), account.password);

        // the game's next login: the account's refresh token renews its login, with no page
        out = run.until(o -> o.contains("cb 10 "), 20000);
        assertTrue(out, out.contains("cb 10 onSuccess") && out.contains("\"uid\":\"dc-" + account.uid + "\""));
        assertTrue(lastAsked("usercenter/client/FastLogin") != null);
        assertEquals(null, top());
    }
}
