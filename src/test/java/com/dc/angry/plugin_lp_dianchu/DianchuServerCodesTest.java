/*
 * Logs in through the login page against server accounts whose user-centre answers are partly
 * replaced, and checks the dialog each refusal opens. One account is marked as waiting for
 * deletion, and two routes are re-registered on the shared server. One makes only the "blocked"
 * account's password login answer 386, and the other makes every token login answer 344. The steps
 * run in order on one game run: recovery dialog, blocked dialog, then the chooser and a second
 * password login that answers the game's next login.
 */
package com.dc.angry.plugin_lp_dianchu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dc.angry.plugin_lp_dianchu.dc_plus.dialog.AccountBlockedDialog;
import com.dc.angry.plugin_lp_dianchu.dc_plus.dialog.CheckAccountDialog;
import com.dc.angry.plugin_lp_dianchu.dc_plus.dialog.WithdrawCancelDialog;
import com.dc.standin.server.StandinServer;
import com.dc.standin.server.UserCentre;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The user centre's refusals while logging in that open a dialog of their own. */
@RunWith(RobolectricTestRunner.class)
public class DianchuServerCodesTest extends DianchuGame {

    @Test
    public void refusedLoginsOpenTheirDialogsAndARefusedTokenTheLoginAgain() throws Exception {
        UserCentre.Account leaving = account("leaving", "secret");
        // A non-zero deletingSince makes the server treat "leaving" as waiting for deletion, which
        // the test expects to open the withdraw dialog.
        leaving.deletingSince = System.currentTimeMillis();
        for (String name : new String[]{"blocked", "player1", "player2"}) {
            account(name, "secret");
        }
        // the server blocks no account: a blocked one (386) and a refused token (344) are answered here
        StandinServer server = StandinServer.shared();
        // The original login handler is kept so that every account except "blocked" still logs in
        // normally through it.
        StandinServer.Handler login = server.handler("usercenter-v4", "usercenter/client/LoginKowloonPavilion");
        // Only "blocked" gets code 386, with its own longe token "lt-blocked", which the later
        // UserLimitInfo request must carry.
        server.register("usercenter-v4", "usercenter/client/LoginKowloonPavilion", request -> "blocked".equals(request.json().getString("account"))
                ? StandinServer.Reply.data(386, "", new JSONObject().fluentPut("longe_token", "lt-blocked")) : login.handle(request));
        // Every token login is refused, so the game's second login (cb 10) cannot renew by token
        // and has to fall back to a page.
        server.register("usercenter-v4", "usercenter/client/FastLogin", request -> StandinServer.Reply.data(344, "token refused", null));
        server.register("usercenter-v4", "usercenter/dcsdk/UserLimitInfo", request -> StandinServer.Reply.data(0, "", new JSONObject().fluentPut("account_user",
                new JSONObject().fluentPut("limit_tag", true).fluentPut("limit_status", 1).fluentPut("end_time", 0))));
        // an account waiting for deletion (389) offers its recovery
        openAccountDialog(LOGIN_TWICE);
        type(R.id.dc_dialog_account_login_account, "leaving");
        type(R.id.dc_dialog_account_login_password, "secret");
        click(R.id.dc_dialog_account_login_login);
        // Waits until the recover button is visible as well as the dialog on top, because both are
        // asserted below.
        until(() -> top() instanceof WithdrawCancelDialog
                && top().findViewById(R.id.dc_dialog_withdraw_recover).getVisibility() == View.VISIBLE);
        assertTrue(String.valueOf(top()), top() instanceof WithdrawCancelDialog);
        // The cancel-info lookup is made with the deleting account's own longe token.
        assertEquals(leaving.longeToken, lastAsked("usercenter/dcsdk/GetGameUserCancelInfo").json().getString("longe_token"));
        assertEquals(View.VISIBLE, top().findViewById(R.id.dc_dialog_withdraw_recover).getVisibility());

        // switching account goes back to the login page; there a blocked account (386) shows why and until when
        click(R.id.dc_dialog_withdraw_switch);
        run.idle(300);
        chooseAccountLogin();
        type(R.id.dc_dialog_account_login_account, "blocked");
        type(R.id.dc_dialog_account_login_password, "secret");
        click(R.id.dc_dialog_account_login_login);
        // The blocked dialog's text must contain the entry at index 1 of the ban-reason array.
        String reason = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.account_ban_reason)[1];
        until(() -> top() instanceof AccountBlockedDialog && ((TextView) top().findViewById(R.id.dc_dialog_account_blocked_content))
                .getText().toString().contains(reason));
        assertTrue(String.valueOf(top()), top() instanceof AccountBlockedDialog);
        assertEquals("lt-blocked", lastAsked("usercenter/dcsdk/UserLimitInfo").json().getString("longe_token"));
        assertEquals(text(R.string.sdk_account_ban_title_account),
                ((TextView) top().findViewById(R.id.dc_dialog_account_blocked_title)).getText().toString());
        assertTrue(((TextView) top().findViewById(R.id.dc_dialog_account_blocked_content)).getText().toString().contains(reason));
    
        // back on the login page an account logs in; the game's next login finds its token refused (344):
        // the login page again, where the user's login answers the game
        click(R.id.dc_dialog_account_blocked_switch);
        run.idle(300);
        chooseAccountLogin();
        type(R.id.dc_dialog_account_login_account, "player1");
        type(R.id.dc_dialog_account_login_password, "secret");
        click(R.id.dc_dialog_account_login_login);
        until(() -> top() instanceof CheckAccountDialog);
        // player1's login answers the first login (cb 9), and the refused token leaves cb 10
        // unanswered with the account chooser on top.
        assertTrue(run.output(), run.output().contains("cb 9 onSuccess") && !run.output().contains("cb 10 "));
        assertTrue(String.valueOf(top()), top() instanceof CheckAccountDialog);
        click(R.id.dc_dialog_check_account_more_login);
        run.idle(300);
        chooseAccountLogin();
        type(R.id.dc_dialog_account_login_account, "player2");
        type(R.id.dc_dialog_account_login_password, "secret");
        click(R.id.dc_dialog_account_login_login);
        // The second login's answer comes from player2's page login, after the refused token.
        String out = run.until(o -> o.contains("cb 10 "), 20000);
        assertTrue(out, out.contains("cb 10 onSuccess") && out.contains("dc-" + StandinServer.shared().userCentre.account("player2").uid));
    }
}
