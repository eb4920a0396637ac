package com.dc.angry.plugin_lp_dianchu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dc.angry.plugin_lp_dianchu.dc_plus.dialog.AccountBlockedDialog;
import com.dc.angry.plugin_lp_dianchu.dc_plus.dialog.WithdrawCancelDialog;
import com.dc.standin.server.StandinServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The user centre's refusals while logging in that open a dialog of their own. */
@RunWith(RobolectricTestRunner.class)
public class DianchuServerCodesTest extends DianchuGame {

    @Test
    public void blockedAndWithdrawnAccountsOpenTheirDialogs() throws Exception {
        answers.put("usercenter/client/LoginKowloonPavilion", request -> StandinServer.Reply.data(
                "blocked".equals(request.json().getString("account")) ? 386 : 389, "refused",
                new JSONObject().fluentPut("longe_token", "lt-" + request.json().getString("account"))));
        answers.put("usercenter/dcsdk/UserLimitInfo", request -> data(new JSONObject().fluentPut("account_user",
                new JSONObject().fluentPut("limit_tag", true).fluentPut("limit_status", 1).fluentPut("end_time", 0))));
        answers.put("usercenter/dcsdk/GetGameUserCancelInfo", request -> data(new JSONObject().fluentPut("cd_time", 7200)));
        // an account waiting for deletion (389) offers its recovery
        openAccountDialog();
        type(R.id.dc_dialog_account_login_account, "leaving");
        type(R.id.dc_dialog_account_login_password, "secret");
        click(R.id.dc_dialog_account_login_login);
        run.until(o -> lastAsked("usercenter/dcsdk/GetGameUserCancelInfo") != null, 10000);
        run.idle(300);
        assertTrue(String.valueOf(top()), top() instanceof WithdrawCancelDialog);
        assertEquals("lt-leaving", lastAsked("usercenter/dcsdk/GetGameUserCancelInfo").json().getString("longe_token"));
        assertEquals(View.VISIBLE, top().findViewById(R.id.dc_dialog_withdraw_recover).getVisibility());

        // switching account goes back to the login page; there a blocked account (386) shows why and until when
        click(R.id.dc_dialog_withdraw_switch);
        run.idle(300);
        chooseAccountLogin();
        type(R.id.dc_dialog_account_login_account, "blocked");
        type(R.id.dc_dialog_account_login_password, "secret");
        click(R.id.dc_dialog_account_login_login);
        run.until(o -> top() instanceof AccountBlockedDialog && lastAsked("usercenter/dcsdk/UserLimitInfo") != null, 10000);
        run.idle(300);
        assertTrue(String.valueOf(top()), top() instanceof AccountBlockedDialog);
        assertEquals("lt-blocked", lastAsked("usercenter/dcsdk/UserLimitInfo").json().getString("longe_token"));
        assertEquals(text(R.string.sdk_account_ban_title_account),
                ((TextView) top().findViewById(R.id.dc_dialog_account_blocked_title)).getText().toString());
        String reason = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.account_ban_reason)[1];
        assertTrue(((TextView) top().findViewById(R.id.dc_dialog_account_blocked_content)).getText().toString().contains(reason));
    }
}
