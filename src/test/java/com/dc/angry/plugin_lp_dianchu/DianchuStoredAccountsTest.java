package com.dc.angry.plugin_lp_dianchu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Base64;

import com.dc.angry.plugin_lp_dianchu.dc_plus.dialog.CheckAccountDialog;
import com.dc.app.GameRun;
import com.dc.app.LuaApplication;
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

/** An install that an older version left its accounts file in: the accounts come over and the chooser offers them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DianchuStoredAccountsTest.Upgraded.class)
public class DianchuStoredAccountsTest extends DianchuGame {

    /** The program's application, started over the enciphered accounts file of an older version. */
    public static class Upgraded extends LuaApplication {
        @Override
        protected void attachBaseContext(Context base) {
            try {
                File file = new File(base.getApplicationInfo().dataDir, "app_data/longe9.json");
                file.getParentFile().mkdirs();
                String old = "{\"accounts\":[[\"oldplayer\",\"secret\",\"1\"]],\"loginPlatform\":\"radical\"}";
                Files.write(file.toPath(), Base64.encode(old.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            super.attachBaseContext(base);
        }
    }

    @Test
    public void theOldAccountIsOfferedLogsInAndIsThenLoggedInFast() throws Exception {
        UserCentre.Account old = account("oldplayer", "secret");
        run = GameRun.start(LOGIN_TWICE);
        run.until(o -> top() instanceof CheckAccountDialog, 5000);
        run.idle(300);
        assertTrue(String.valueOf(top()), top() instanceof CheckAccountDialog);
        click(R.id.dc_dialog_check_account_login);
        String out = run.until(o -> o.contains("cb 9 "), 20000);
        assertTrue(out, out.contains("cb 9 onSuccess") && out.contains("\"uid\":\"dc-" + old.uid + "\""));
        assertEquals("oldplayer", lastAsked("usercenter/client/LoginKowloonPavilion").json().getString("account"));
        assertTrue(RuntimeEnvironment.getApplication().getDatabasePath("dianchu_login.db").exists());

        // the next login needs no page: the stored account's refresh token renews its login
        out = run.until(o -> o.contains("cb 10 "), 20000);
        assertTrue(out, out.contains("cb 10 onSuccess") && out.contains("\"uid\":\"dc-" + old.uid + "\""));
        assertTrue(lastAsked("usercenter/client/FastLogin") != null);
        assertEquals(old.longeToken, lastAsked("usercenter").json().getString("ThirdToken"));
        assertEquals(null, top());
    }
}
