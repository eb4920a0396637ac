package com.dc.angry.plugin_lp_dianchu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.os.SystemClock;

import com.alibaba.fastjson.JSON;
import com.dc.angry.plugin_lp_dianchu.addiction.AddictionHandler;
import com.dc.angry.plugin_lp_dianchu.db.GameAccountBean;
import com.dc.angry.plugin_lp_dianchu.dc_plus.dialog.AddictionTipsDialog2;
import com.dc.angry.plugin_lp_dianchu.dc_plus.dialog.IdVerifyDialog;
import com.dc.angry.plugin_lp_dianchu.manager.DialogManager;
import com.dc.angry.plugin_lp_dianchu.response.AddictionBean;
import com.dc.angry.plugin_lp_dianchu.widget.DCEditIconView;
import com.dc.app.GameRun;
import com.dc.standin.server.StandinServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/** Real name and anti-addiction on the mainland (a mainland package: is_chinese_mainland). */
@RunWith(RobolectricTestRunner.class)
public class AntiAddictionTest {
    private GameRun run;
    /** The anti-addiction service's answer (code and data) where a test gives it; else the server's. */
    private static volatile String allowed;
    private static StandinServer server;

    @BeforeClass
    public static void mainland() throws Exception {
        server = StandinServer.shared();
        File config = File.createTempFile("dc_config", ".json");
        config.deleteOnExit();
        // The replace below only matches the exact text "is_chinese_mainland": false with one
        // space after the colon; with any other spacing the copy stays as shipped.
        String shipped = new String(Files.readAllBytes(Paths.get("src/main/assets/dc_config.json")), StandardCharsets.UTF_8);
        Files.write(config.toPath(), shipped.replace("\"is_chinese_mainland\": false", "\"is_chinese_mainland\": true")
                .getBytes(StandardCharsets.UTF_8));
        System.setProperty("dc.config", config.getPath());
        // The server's own handler is fetched before register replaces it, so the wrapper can
        // still fall back to it.
        StandinServer.Handler own = server.handler("anti-addiction", "game/IsUserAllowToPlay");
        server.register("anti-addiction", "game/IsUserAllowToPlay", r -> {
            if (allowed == null) return own.handle(r);
            // A forced answer is "code json"; splitting at the first space only keeps spaces
            // inside the JSON, so "217 {...}" gives code 217 and that object as data.
            String[] answer = allowed.split(" ", 2);
            return StandinServer.Reply.data(Integer.parseInt(answer[0]), "", JSON.parseObject(answer[1]));
        });
    }

    @AfterClass
    public static void asShipped() {
        System.clearProperty("dc.config");
    }

    @Before
    public void agreed() {
        // Cleared before every test so that one test's forced answer never reaches the next; until
        // a test sets it, the server's own handler answers.
        allowed = null;
        // commit writes synchronously, so the flag is stored before the test starts the program.
        RuntimeEnvironment.getApplication().getSharedPreferences("dc_sdk_prefer", Context.MODE_PRIVATE)
                .edit().putBoolean("is_agree_to_the_agreement", true).commit();
    }

    @After
    public void stop() {
        if (run != null) {
            run.stop();
        }
    }

    private static Dialog top() {
        return DialogManager.getInstance().getTopDialog();
    }

    @Test
    public void aMinorOutOfTimeIsStoppedAndTheGameToldOfTheLogout() throws Exception {
        // The account is set up and allowed is set before start, so the check after the script's
        // login already gets the forced 217 answer.
        Centre.loggedIn();
        // a minor out of the day's play time (the server's answer after an hour of play)
        allowed = "217 {\"identity_type\":2,\"can_still_play\":false,\"away_time\":0}";
        run = Centre.start("local login = service('LoginService', 'dianchu')\n"
                + "call(login, 'registerUserStateListener', {object({onLogout = function(v) print('logout ' .. tostring(v)) end})})\n"
                + "await(call(login, 'login', {}), 'login')\n");
        // Waits for both the login answer and the tips dialog, since they need not arrive
        // together, for up to 15 s.
        String out = run.until(o -> o.contains("login ") && top() instanceof AddictionTipsDialog2, 15000);

        assertTrue(out, out.contains("login ok"));
        assertTrue(String.valueOf(top()), top() instanceof AddictionTipsDialog2);
        run.idle(600);
        top().findViewById(R.id.dc_dialog_addiction_switch).performClick();
        out = run.until(o -> o.contains("logout "), 5000);
        // onLogout's argument is printed with tostring, so the listener must have received 1.
        assertTrue(out, out.contains("logout 1"));
    }

    @Test
    public void anUnverifiedUserGivesTheirIdentityAndIsCheckedAgain() throws Exception {
        run = Centre.start("print('started')");
        run.until(o -> o.contains("started"), 5000);
        GameAccountBean account = Centre.loggedIn(); // no identity yet: the server answers 218
        DianchuSdk.getInstance().checkUserAddiction(); // as a login does
        run.until(o -> top() instanceof IdVerifyDialog, 5000);

        Dialog dialog = top();
        assertTrue(String.valueOf(dialog), dialog instanceof IdVerifyDialog);
        ((DCEditIconView) dialog.findViewById(R.id.dc_dialog_id_verification_realname)).setEditTextStr("Zhang San");
        ((DCEditIconView) dialog.findViewById(R.id.dc_dialog_id_verification_idcard)).setEditTextStr("11010519491231002X");
        dialog.findViewById(R.id.dc_dialog_id_verification_tv1).performClick(); // agrees
        // The idle and the 350 ms sleep wait out the SDK's limit of one click per 300 ms of real
        // time before the verify button is clicked.
        run.idle(1100);
        Thread.sleep(350);
        // Requests already received are counted here, so asked() reports only those that the
        // verify click causes.
        int before = server.received().size();
        dialog.findViewById(R.id.dc_dialog_id_verification_verfiy).performClick();
        // Expected order: the identity bind with the account's long token, then the play check
        // with its uid; startsWith lets later requests follow.
        String verified = "usercenter/client/IdentityBingLimitAge " + account.getLonge_token() + "\ngame/IsUserAllowToPlay " + account.getUid();
        run.until(o -> asked(before).startsWith(verified), 5000);
        run.idle(300);

        assertTrue(asked(before), asked(before).startsWith(verified));
        // After the re-check, the stored data holds identity type 3.
        assertEquals("an adult", 3, DianchuSdk.getInstance().getAddictionData().getIdentity_type());
        assertTrue(String.valueOf(top()), top() == null || !top().isShowing());
    }

    @Test
    public void theServerCodesAndTheCountdownChooseTheDialog() throws Exception {
        run = Centre.start("print('started')");
        run.until(o -> o.contains("started"), 5000);
        Centre.loggedIn();
        // Each case is {code, identity_type}. The expected dialogs pair identity type 1 with
        // IdVerifyDialog and type 2 with AddictionTipsDialog2, whether the code is 217 or 218.
        int[][] cases = {{217, 2}, {217, 1}, {218, 1}, {218, 2}};
        Class<?>[] shown = {AddictionTipsDialog2.class, IdVerifyDialog.class, IdVerifyDialog.class, AddictionTipsDialog2.class};
        for (int i = 0; i < cases.length; i++) {
            // Dialogs from the previous case are closed so that top() is the one this case opens.
            DialogManager.getInstance().exit();
            DianchuSdk.getInstance().setAddictionData(data(cases[i][0], cases[i][1], 0));
            // handleMessage is called directly rather than through a looper; the idle that follows
            // lets the chosen dialog show.
            AddictionHandler.handleMessage(Message.obtain(null, AddictionHandler.msgLimitReached));
            run.idle(100);
            assertEquals(cases[i][0] + "/" + cases[i][1], shown[i], top().getClass());
        }

        // the countdown runs from the time left when the server answered
        DialogManager.getInstance().exit();
        // data(0, 2, 100) is a minor with 100 s of away time, so can_still_play is true.
        DianchuSdk.getInstance().setAddictionData(data(0, 2, 100));
        AddictionHandler.remainingSeconds = 100;
        // One countdown message takes off one second: 100 becomes 99.
        AddictionHandler.handleMessage(Message.obtain(null, AddictionHandler.msgCountdown));
        assertEquals(99, AddictionHandler.remainingSeconds);
        // time up: a minor is shown the tips, an unverified user the identity dialog
        AddictionHandler.remainingSeconds = 0;
        AddictionHandler.handleMessage(Message.obtain(null, AddictionHandler.msgCountdown));
        run.idle(100);
        assertEquals(AddictionTipsDialog2.class, top().getClass());
        DialogManager.getInstance().exit();
        // remainingSeconds is still 0, so this message takes the time-up path again, now for
        // identity type 1.
        DianchuSdk.getInstance().setAddictionData(data(0, 1, 0));
        AddictionHandler.handleMessage(Message.obtain(null, AddictionHandler.msgCountdown));
        run.idle(100);
        assertEquals(IdVerifyDialog.class, top().getClass());
    }

    /** The user centre's and the anti-addiction service's requests since the first few: path and token or account. */
    private static String asked(int since) {
        // Keeps only the IdentityBingLimitAge and IsUserAllowToPlay requests from index since
        // onward, one per line as path and value. since must not exceed the request count, or
        // subList throws.
        StringBuilder asked = new StringBuilder();
        List<StandinServer.Request> received = server.received();
        for (StandinServer.Request r : received.subList(since, received.size())) {
            if (r.httpPath.endsWith("IdentityBingLimitAge") || r.httpPath.endsWith("IsUserAllowToPlay")) {
                asked.append(asked.length() > 0 ? "\n" : "").append(r.httpPath).append(' ')
                        .append(r.json().getString(r.httpPath.endsWith("Play") ? "account_id" : "longe_token"));
            }
        }
        return asked.toString();
    }

    private static AddictionBean.DataEntity data(int code, int identityType, int awayTime) {
        // can_still_play follows awayTime: data(0, 1, 0) parses
        // {"identity_type":1,"can_still_play":false,"away_time":0}.
        AddictionBean.DataEntity data = JSON.parseObject("{\"identity_type\":" + identityType
                + ",\"can_still_play\":" + (awayTime > 0) + ",\"away_time\":" + awayTime + "}", AddictionBean.DataEntity.class);
        // The code is not part of the JSON, so it is set on the parsed object.
        data.code = code;
        // Stamps the data with the current elapsed-realtime second as the time of the server's
        // answer.
        data.setRealtime((int) (SystemClock.elapsedRealtime() / 1000));
        return data;
    }
}
