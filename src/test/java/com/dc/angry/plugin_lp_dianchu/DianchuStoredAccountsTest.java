/*
 * Starts the game over an accounts file in the older layout and checks that its account is offered
 * and logs in. The Upgraded application writes that file before the app attaches, so it is already
 * on disk when the app starts. The first test logs the old account in from the chooser, then
 * expects the second login to renew by refresh token with no page. The second test saves a DC
 * account with empty fields and expects choosing it to open the password page instead of sending a
 * login.
 */
package com.dc.angry.plugin_lp_dianchu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Base64;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dc.angry.plugin_lp_dianchu.comm.BaseRecyclerAdapter;
import com.dc.angry.plugin_lp_dianchu.db.GameAccountBean;
import com.dc.angry.plugin_lp_dianchu.dc_plus.dialog.CheckAccountDialog;
import com.dc.angry.plugin_lp_dianchu.dc_plus.dialog.PasswordLoginPage;
import com.dc.app.GameRun;
import com.dc.app.LuaApplication;
import com.dc.standin.server.StandinServer;
import com.dc.standin.server.UserCentre;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/** An install that an older version left its accounts file in: the accounts come over and the chooser offers them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DianchuStoredAccountsTest.Upgraded.class)
public class DianchuStoredAccountsTest extends DianchuGame {

    /** The program's application, started over the enciphered accounts file of an older version. */
    public static class Upgraded extends LuaApplication {
        /**
         * The file must exist before super.attachBaseContext, since the application starts from
         * there.
         */
        @Override
        protected void attachBaseContext(Context base) {
            try {
                // The file goes to app_data/longe9.json under the app's data directory, and parent
                // folders are made because a fresh install has none.
                File file = new File(base.getApplicationInfo().dataDir, "app_data/longe9.json");
                file.getParentFile().mkdirs();
                String old = "{\"accounts\":[[\"oldplayer\",\"secret\",\"1\"]],\"loginPlatform\":\"radical\"}";
                // Stored Base64-encoded, with one account entry of name, password and "1".
                Files.write(file.toPath(), Base64.encode(old.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            super.attachBaseContext(base);
        }
    }

    @Test
    public void theOldAccountIsOfferedLogsInAndIsThenLoggedInFast() throws Exception {
        // The server needs an account matching the stored name and password for the chooser's
        // login to succeed.
        UserCentre.Account old = account("oldplayer", "secret");
        run = GameRun.start(LOGIN_TWICE);
        run.until(o -> top() instanceof CheckAccountDialog, 5000);
        run.idle(300);
        assertTrue(String.valueOf(top()), top() instanceof CheckAccountDialog);
        click(R.id.dc_dialog_check_account_login);
        String out = run.until(o -> o.contains("cb 9 "), 20000);
        assertTrue(out, out.contains("cb 9 onSuccess") && out.contains("\"uid\":\"dc-" + old.uid + "\""));
        assertEquals("oldplayer", lastAsked("usercenter/client/LoginKowloonPavilion").json().getString("account"));
        // After the first login, the accounts are expected in the dianchu_login.db database.
        assertTrue(RuntimeEnvironment.getApplication().getDatabasePath("dianchu_login.db").exists());

        // the next login needs no page: the stored account's refresh token renews its login
        out = run.until(o -> o.contains("cb 10 "), 20000);
        assertTrue(out, out.contains("cb 10 onSuccess") && out.contains("\"uid\":\"dc-" + old.uid + "\""));
        assertTrue(lastAsked("usercenter/client/FastLogin") != null);
        // The token login sends the old account's longe token as ThirdToken.
        assertEquals(old.longeToken, lastAsked("usercenter").json().getString("ThirdToken"));
        assertEquals(null, top());
    }

    @Test
    public void aDcAccountKeptWithoutItsPasswordAsksForIt() throws Exception {
        account("DC123456", "111111");
        // Saves DC123456 with empty strings in several fields, so the chooser lists it without the
        // data a direct login would use.
        AccountLoginManager.saveAccount("dc-guest-1", "", "", "DC123456", "1003", "DC123456", "");
        run = GameRun.start(LOGIN_TWICE);
        run.until(o -> top() instanceof CheckAccountDialog, 5000);
        run.idle(300);
        click(R.id.dc_dialog_check_account_info);
        RecyclerView list = top().findViewById(R.id.dc_dialog_check_account_rv);
        // Exact 1000×1000 measure and layout so the list creates view holders for its rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);
        List<?> kept = ((BaseRecyclerAdapter<?>) list.getAdapter()).getData();
        for (int i = 0; i < kept.size(); i++) {
            // Clicking the DC123456 row selects it before the login button is pressed.
            if ("DC123456".equals(((GameAccountBean) kept.get(i)).getAccount())) list.findViewHolderForAdapterPosition(i).itemView.performClick();
        }
        click(R.id.dc_dialog_check_account_login);

        run.until(o -> top() instanceof PasswordLoginPage, 5000);
        assertTrue(String.valueOf(top()), top() instanceof PasswordLoginPage);
        StandinServer.Request login = lastAsked("usercenter/client/LoginKowloonPavilion");
        // No password login for DC123456 was sent; a null means no login request was made at all.
        assertTrue(login == null || !"DC123456".equals(login.json().getString("account")));
    }
}
