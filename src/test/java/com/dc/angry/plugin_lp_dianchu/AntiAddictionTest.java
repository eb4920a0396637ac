package com.dc.angry.plugin_lp_dianchu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.os.SystemClock;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dc.angry.plugin_lp_dianchu.addiction.AddictionHandler;
import com.dc.angry.plugin_lp_dianchu.dc_plus.dialog.AddictionTipsDialog2;
import com.dc.angry.plugin_lp_dianchu.dc_plus.dialog.IdVerifyDialog;
import com.dc.angry.plugin_lp_dianchu.manager.DialogManager;
import com.dc.angry.plugin_lp_dianchu.response.AddicationBean;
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
import java.util.concurrent.CopyOnWriteArrayList;

/** Real name and anti-addiction on the mainland (a mainland package: is_chinese_mainland). */
@RunWith(RobolectricTestRunner.class)
public class AntiAddictionTest {
    private GameRun run;
    /** The anti-addiction service's answer: code and data. */
    private static volatile String allowed;
    private static final List<JSONObject> asked = new CopyOnWriteArrayList<>();

    @BeforeClass
    public static void mainland() throws Exception {
        StandinServer server = StandinServer.shared();
        File config = File.createTempFile("dc_config", ".json");
        config.deleteOnExit();
        String shipped = new String(Files.readAllBytes(Paths.get("src/main/assets/dc_config.json")), StandardCharsets.UTF_8);
        Files.write(config.toPath(), shipped.replace("\"is_chinese_mainland\": false", "\"is_chinese_mainland\": true")
                .getBytes(StandardCharsets.UTF_8));
        System.setProperty("dc.config", config.getPath());
        server.register("usercenter-v4", "usercenter/client/FastLogin", r -> StandinServer.Reply.data(0, "ok",
                new JSONObject().fluentPut("longe_token", "longe-2").fluentPut("refresh_token", "refresh-2")));
        server.register("usercenter", "*", r -> StandinServer.Reply.body(new JSONObject().fluentPut("Stat", 0)
                .fluentPut("Uid", "dc-" + r.json().getString("ThirdUid")).fluentPut("SessionToken", "session").toJSONString()));
        server.register("anti-addiction", "game/IsUserAllowToPlay", r -> {
            asked.add(r.json().fluentPut("path", r.httpPath));
            String[] answer = allowed.split(" ", 2);
            return StandinServer.Reply.data(Integer.parseInt(answer[0]), "", JSON.parseObject(answer[1]));
        });
        server.register("usercenter-v4", "usercenter/client/IdentityBingLimitAge", r -> {
            asked.add(r.json().fluentPut("path", r.httpPath));
            return StandinServer.Reply.data(0, "ok", new JSONObject());
        });
    }

    @AfterClass
    public static void asShipped() {
        System.clearProperty("dc.config");
    }

    @Before
    public void agreed() {
        asked.clear();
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
        Centre.loggedIn();
        allowed = "217 {\"identity_type\":2,\"can_still_play\":false,\"away_time\":0}"; // a minor out of time
        run = Centre.start("local login = service('LoginService', 'dianchu')\n"
                + "call(login, 'registerUserStateListener', {object({onLogout = function(v) print('logout ' .. tostring(v)) end})})\n"
                + "await(call(login, 'login', {}), 'login')\n");
        String out = run.until(o -> o.contains("login ") && top() instanceof AddictionTipsDialog2, 15000);

        assertTrue(out, out.contains("login ok"));
        assertTrue(String.valueOf(top()), top() instanceof AddictionTipsDialog2);
        run.idle(600);
        top().findViewById(R.id.dc_dialog_addiction_switch).performClick();
        out = run.until(o -> o.contains("logout "), 5000);
        assertTrue(out, out.contains("logout 1"));
    }

    @Test
    public void anUnverifiedUserGivesTheirIdentityAndIsCheckedAgain() throws Exception {
        run = Centre.start("print('started')");
        run.until(o -> o.contains("started"), 5000);
        Centre.loggedIn();
        allowed = "218 {\"identity_type\":1,\"can_still_play\":false,\"away_time\":0}";
        DianchuSdk.getInstance().checkUserAddiction(); // as a login does
        run.until(o -> top() instanceof IdVerifyDialog, 5000);

        Dialog dialog = top();
        assertTrue(String.valueOf(dialog), dialog instanceof IdVerifyDialog);
        ((DCEditIconView) dialog.findViewById(R.id.dc_dialog_id_verification_realname)).setEditTextStr("Zhang San");
        ((DCEditIconView) dialog.findViewById(R.id.dc_dialog_id_verification_idcard)).setEditTextStr("11010519491231002X");
        dialog.findViewById(R.id.dc_dialog_id_verification_tv1).performClick(); // agrees
        run.idle(1100);
        Thread.sleep(350);
        allowed = "0 {\"identity_type\":3,\"can_still_play\":true,\"away_time\":0}";
        dialog.findViewById(R.id.dc_dialog_id_verification_verfiy).performClick();
        run.until(o -> asked.size() >= 3, 5000);
        run.idle(300);

        assertEquals("usercenter/client/IdentityBingLimitAge", asked.get(1).getString("path"));
        assertEquals("longe-1", asked.get(1).getString("longe_token"));
        assertEquals("then asked again", "game/IsUserAllowToPlay", asked.get(2).getString("path"));
        assertEquals("100000123", asked.get(2).getString("account_id"));
        assertTrue(String.valueOf(top()), top() == null || !top().isShowing());
    }

    @Test
    public void theServerCodesAndTheCountdownChooseTheDialog() throws Exception {
        run = Centre.start("print('started')");
        run.until(o -> o.contains("started"), 5000);
        Centre.loggedIn();
        int[][] cases = {{217, 2}, {217, 1}, {218, 1}, {218, 2}};
        Class<?>[] shown = {AddictionTipsDialog2.class, IdVerifyDialog.class, IdVerifyDialog.class, AddictionTipsDialog2.class};
        for (int i = 0; i < cases.length; i++) {
            DialogManager.getInstance().exit();
            DianchuSdk.getInstance().setAddictionData(data(cases[i][0], cases[i][1], 0));
            AddictionHandler.handleMessage(Message.obtain(null, AddictionHandler.msgLimitReached));
            run.idle(100);
            assertEquals(cases[i][0] + "/" + cases[i][1], shown[i], top().getClass());
        }

        // the countdown runs from the time left when the server answered
        DialogManager.getInstance().exit();
        DianchuSdk.getInstance().setAddictionData(data(0, 2, 100));
        AddictionHandler.remainingSeconds = 100;
        AddictionHandler.handleMessage(Message.obtain(null, AddictionHandler.msgCountdown));
        assertEquals(99, AddictionHandler.remainingSeconds);
        // time up: a minor is shown the tips, an unverified user the identity dialog
        AddictionHandler.remainingSeconds = 0;
        AddictionHandler.handleMessage(Message.obtain(null, AddictionHandler.msgCountdown));
        run.idle(100);
        assertEquals(AddictionTipsDialog2.class, top().getClass());
        DialogManager.getInstance().exit();
        DianchuSdk.getInstance().setAddictionData(data(0, 1, 0));
        AddictionHandler.handleMessage(Message.obtain(null, AddictionHandler.msgCountdown));
        run.idle(100);
        assertEquals(IdVerifyDialog.class, top().getClass());
    }

    private static AddicationBean.DataEntity data(int code, int identityType, int awayTime) {
        AddicationBean.DataEntity data = JSON.parseObject("{\"identity_type\":" + identityType
                + ",\"can_still_play\":" + (awayTime > 0) + ",\"away_time\":" + awayTime + "}", AddicationBean.DataEntity.class);
        data.code = code;
        data.setRealtime((int) (SystemClock.elapsedRealtime() / 1000));
        return data;
    }
}
