/*
 * Logs the account "first" in through the login page. The script logs out as soon as callback 9
 * succeeds, and listener 20 must hear onLogout 1 while the account chooser opens. From the
 * chooser's more-login button the test returns to the login page and logs "second" in. It then
 * expects listener 20's onLogin to carry that account's uid.
 */
package com.dc.angry.plugin_lp_dianchu;

import static org.junit.Assert.assertTrue;

import com.dc.angry.plugin_lp_dianchu.dc_plus.dialog.CheckAccountDialog;
import com.dc.app.GameRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The game's logout and the account switch that follows, told to the game's IUserStateListener. */
@RunWith(RobolectricTestRunner.class)
public class DianchuAccountSwitchTest extends DianchuGame {

    /** Listens to the user state (20), logs in (9) and logs out once the login is answered. */
    private static final String LOGIN_THEN_LOGOUT = LOGIN
            .replace("print('login asked')\n", "Native.invoke(login, 'registerUserStateListener', {'{\"__ref\":20}'})\nprint('login asked')\n")
            .replace("print('cb ' .. m.ref .. ' ' .. m.funcName .. ' ' .. tostring(m.params[1])) end\n",
                    "print('cb ' .. m.ref .. ' ' .. m.funcName .. ' ' .. tostring(m.params[1]))\n"
                            + "      if m.ref == 9 and m.funcName == 'onSuccess' then Native.invoke(login, 'logout', {}) end\n    end\n");

    @Test
    public void logoutReturnsToTheChooserAndAnotherAccountIsTheNewUser() throws Exception {
        String first = account("first", "secret").uid;
        String second = account("second", "secret").uid;
        // Started straight from GameRun with the edited script, without Centre's prelude.
        run = GameRun.start(LOGIN_THEN_LOGOUT);
        run.until(o -> o.contains("login asked"), 5000);
        run.idle(500);
        chooseAccountLogin();
        type(R.id.dc_dialog_account_login_account, "first");
        type(R.id.dc_dialog_account_login_password, "secret");
        click(R.id.dc_dialog_account_login_login);
        // The logout is only requested after onSuccess for 9, so onLogout arriving means the first
        // login completed.
        String out = run.until(o -> o.contains("cb 20 onLogout"), 20000);
        assertTrue(out, out.contains("cb 9 onSuccess") && out.contains("\"uid\":\"dc-" + first + "\""));
        assertTrue(out, out.contains("cb 20 onLogout 1"));
        // The chooser opens after the logout, so the test waits for it for up to 20 s.
        until(() -> top() instanceof CheckAccountDialog);
        assertTrue(String.valueOf(top()), top() instanceof CheckAccountDialog);

        click(R.id.dc_dialog_check_account_more_login);
        run.idle(300);
        chooseAccountLogin();
        type(R.id.dc_dialog_account_login_account, "second");
        type(R.id.dc_dialog_account_login_password, "secret");
        click(R.id.dc_dialog_account_login_login);
        // The second login is reported to the listener, not to callback 9, which has already
        // answered.
        out = run.until(o -> o.contains("cb 20 onLogin"), 20000);
        assertTrue(out, out.contains("cb 20 onLogin") && out.contains("dc-" + second));
    }
}
