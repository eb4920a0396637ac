/*
 * Starts the program with a Lua script that finds LoginService "dianchu", asks it to log in and
 * awaits the task with callback 9. On every frame the script prints each callback message it
 * drains. One test follows the login page to the account dialog and on to the register dialog.
 * Another swaps in PayService to show that paying before login fails. A third checks how
 * ResultBean turns server codes into messages and login stages.
 */
package com.dc.angry.plugin_lp_dianchu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dc.angry.plugin_lp_dianchu.bean.ResultBean;
import com.dc.angry.plugin_lp_dianchu.config.LoginService;
import com.dc.angry.plugin_lp_dianchu.dc_plus.dialog.AccountRegisterDialog;
import com.dc.angry.plugin_lp_dianchu.dc_plus.dialog.LoginDialog;
import com.dc.angry.plugin_lp_dianchu.dc_plus.dialog.OverseasLoginDialog;
import com.dc.angry.plugin_lp_dianchu.dc_plus.dialog.PayDialog;
import com.dc.angry.plugin_lp_dianchu.manager.DialogManager;
import com.dc.app.GameRun;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The account login of plugin_lp_dianchu as the game reaches it: LoginService "dianchu" from Lua. */
@RunWith(RobolectricTestRunner.class)
public class DianchuLoginTest {

    /**
     * Unlike DianchuGame's script, this one prints every callback, onSubscribe included, with all
     * its params joined by spaces.
     */
    private static final String LOGIN = ""
            + "local function refOf(a) return a and tonumber(a:match('\"__ref\":(%-?%d+)')) end\n"
            + "local login = refOf(Native.invoke(-1, 'findService', {'\"LoginService\"', '\"dianchu\"'}))\n"
            + "local task = refOf(Native.invoke(login, 'login', {}))\n"
            + "Native.invoke(task, 'await', {'{\"__ref\":9}'})\n"
            + "print('login asked')\n"
            + "Runtime:addEventListener('enterFrame', function()\n"
            + "  local m = Native.consume()\n"
            + "  while m do\n"
            + "    if m.messageType == 1 then print('cb ' .. m.ref .. ' ' .. m.funcName .. ' ' .. table.concat(m.params, ' ')) end\n"
            + "    m = Native.consume()\n"
            + "  end\n"
            + "end)\n";

    private GameRun run;

    @After
    public void stop() {
        if (run != null) {
            run.stop();
        }
    }

    private Dialog top() {
        return DialogManager.getInstance().getTopDialog();
    }

    @Test
    public void loginWithoutAccountsOpensTheLoginPageAndItsAccountDialog() throws Exception {
        run = GameRun.start(LOGIN);
        String out = run.until(o -> o.contains("login asked"), 5000);
        run.idle(500);
        // The program's output is added to the failure message.
        assertTrue(top() + run.output(), top() instanceof OverseasLoginDialog);
        RecyclerView social = top().findViewById(R.id.dc_dialog_overseas_login_rv);
        // account first, then email and the three sign-in modules of the config (Google, Facebook, Twitter)
        assertEquals(5, social.getAdapter().getItemCount());
        // Without a measure and layout pass the RecyclerView has no child views, and
        // findViewByPosition(0) would return null.
        social.measure(0, 0);
        social.layout(0, 0, 1000, 200);
        View account = social.getLayoutManager().findViewByPosition(0);
        account.performClick();
        run.idle(300);
        assertTrue(String.valueOf(top()), top() instanceof LoginDialog);
        assertTrue(top().isShowing());

        // an empty account is refused before any request
        top().findViewById(R.id.dc_dialog_account_login_login).performClick();
        // The refusal needs no server answer, so a short idle is enough before the toast is read.
        run.idle(100);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.sdk_account_no_find_1),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.view_toast)).getText().toString());
        assertTrue(top() instanceof LoginDialog);
        Thread.sleep(400); // the buttons take one click each 300 ms of real time
        top().findViewById(R.id.dc_dialog_account_login_register).performClick();
        run.idle(300);
        assertTrue(String.valueOf(top()), top() instanceof AccountRegisterDialog);
    }

    @Test
    public void payFromLuaBeforeLoginIsRefused() throws Exception {
        // The two replacements turn the script into a pay call on PayService with product, role,
        // order id and extra arguments, still awaited with callback 9.
        run = GameRun.start(LOGIN.replace("LoginService", "PayService")
                .replace("Native.invoke(login, 'login', {})",
                        "Native.invoke(login, 'pay', {'{\"productId\":\"gem_1\",\"productName\":\"Gems\"}', '{\"roleId\":\"r1\"}', '\"order-1\"', '{}'})"));
        String out = run.until(o -> o.contains("cb 9 onError"), 5000);
        // With no login, the pay task fails with code 906002, and no PayDialog opens.
        assertTrue(out, out.contains("cb 9 onError {\"code\":906002"));
        assertFalse(top() instanceof PayDialog);
    }

    @Test
    public void serverCodesChooseTheirMessageOrPage() throws Exception {
        // The code cases need no script; the program is only started and waited for before
        // ResultBean is used.
        run = GameRun.start("print('started')");
        run.until(o -> o.contains("started"), 5000);

        ResultBean wrongPassword = new ResultBean(0);
        // setCode(307, true) maps to the password-error string.
        wrongPassword.setCode(307, true);
        assertEquals(R.string.sdk_password_error, wrongPassword.getResId());

        // blocked account while logging in: the login page shows it (-5), no dialog of its own
        LoginService.loginStage = 3;
        ResultBean blocked = new ResultBean(0);
        blocked.setCode(386, true);
        assertEquals(-5, blocked.getResId());
        assertEquals(7, LoginService.loginStage);

        // a token the server no longer takes
        ResultBean expired = new ResultBean(0);
        // Order matters: 343 is checked while the stage is still 7 from the blocked case, and it
        // must set the stage to 4 along with the invalid-token string.
        expired.setCode(343, true);
        assertEquals(R.string.sdk_error_token_invalid, expired.getResId());
        assertEquals(4, LoginService.loginStage);
    }
}
