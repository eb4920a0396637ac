package com.dc.angry.plugin_lp_dianchu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.dc.angry.plugin_lp_dianchu.dc_plus.dialog.LoginDialog;
import com.dc.angry.plugin_lp_dianchu.dc_plus.dialog.OverseasLoginDialog;
import com.dc.angry.plugin_lp_dianchu.manager.DialogManager;
import com.dc.angry.plugin_lp_dianchu.widget.DCEditIconView;
import com.dc.app.GameRun;
import com.dc.standin.server.StandinServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The program's start with the game asking LoginService "dianchu" from Lua, and the user centre's routes on the
 * stand-in server. One test a class: the SDK keeps its singletons for the life of the class's sandbox.
 */
@ConscryptMode(ConscryptMode.Mode.OFF)
public abstract class DianchuGame {

    static final String LOGIN = ""
            + "local function refOf(a) return a and tonumber(a:match('\"__ref\":(%-?%d+)')) end\n"
            + "local login = refOf(Native.invoke(-1, 'findService', {'\"LoginService\"', '\"dianchu\"'}))\n"
            + "Native.invoke(refOf(Native.invoke(login, 'login', {})), 'await', {'{\"__ref\":9}'})\n"
            + "print('login asked')\n"
            + "Runtime:addEventListener('enterFrame', function()\n"
            + "  local m = Native.consume()\n"
            + "  while m do\n"
            + "    if m.messageType == 1 and m.funcName ~= 'onSubscribe' then print('cb ' .. m.ref .. ' ' .. m.funcName .. ' ' .. tostring(m.params[1])) end\n"
            + "    m = Native.consume()\n"
            + "  end\n"
            + "end)\n";

    static final List<StandinServer.Request> asked = new CopyOnWriteArrayList<>();
    static final List<JSONObject> third = new CopyOnWriteArrayList<>();
    /** The user centre's answers by path; the rest answer code 0 with empty data. */
    static final Map<String, StandinServer.Handler> answers = new ConcurrentHashMap<>();
    GameRun run;

    /** Logs in (9), and once answered logs in again (10). */
    static final String LOGIN_TWICE = LOGIN.replace(
            "print('cb ' .. m.ref .. ' ' .. m.funcName .. ' ' .. tostring(m.params[1])) end\n",
            "print('cb ' .. m.ref .. ' ' .. m.funcName .. ' ' .. tostring(m.params[1]))\n"
                    + "      if m.ref == 9 and m.funcName == 'onSuccess' then\n"
                    + "        Native.invoke(refOf(Native.invoke(login, 'login', {})), 'await', {'{\"__ref\":10}'})\n"
                    + "      end\n    end\n");

    /** Before the application starts: its config names the server's ports. */
    @BeforeClass
    public static void routes() throws Exception {
        StandinServer server = StandinServer.shared();
        server.register("usercenter-v4", "*", request -> {
            asked.add(request);
            StandinServer.Handler answer = answers.get(request.httpPath);
            return answer != null ? answer.handle(request) : StandinServer.Reply.data(0, "ok", new JSONObject());
        });
        server.register("usercenter", "*", request -> {
            JSONObject third = request.json();
            DianchuGame.third.add(third);
            return StandinServer.Reply.body(new JSONObject().fluentPut("Stat", 0)
                    .fluentPut("Uid", "dc-" + third.getString("ThirdUid"))
                    .fluentPut("SessionToken", "session-" + third.getString("ThirdUid")).toJSONString());
        });
    }

    @Before
    public void answers() {
        asked.clear();
        third.clear();
        answers.clear();
        answers.put("usercenter/dcsdk/GetAccountLoginType", request -> data(new JSONObject().fluentPut("account_login_type", 0)));
        answers.put("usercenter/dcsdk/GetUserInfo", request -> data(new JSONObject()
                .fluentPut("social_type_list", new String[0]).fluentPut("mail_info_list", new String[0])));
        answers.put("usercenter/client/LoginKowloonPavilion", request -> request.json().getString("password").equals(md5("secret"))
                ? data(new JSONObject().fluentPut("uid", "u77").fluentPut("longe_token", "lt-77").fluentPut("refresh_token", "rt-77"))
                : StandinServer.Reply.data(307, "wrong password", null));
    }

    static StandinServer.Reply data(JSONObject data) {
        return StandinServer.Reply.data(0, "ok", data);
    }

    @After
    public void stop() {
        if (run != null) {
            run.stop();
        }
    }

    static Dialog top() {
        return DialogManager.getInstance().getTopDialog();
    }

    static String md5(String text) {
        return com.dc.angry.utils.common.EncryptUtils.encryptMD5ToString(text);
    }

    /** The SDK's buttons take one click each 300 ms of real time. */
    void click(int id) throws InterruptedException {
        Thread.sleep(350);
        top().findViewById(id).performClick();
    }

    void type(int id, String text) {
        ((DCEditIconView) top().findViewById(id)).setEditTextStr(text);
    }

    static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.view_toast)).getText().toString();
    }

    /** Runs the program until the condition holds (answers come in on other threads), at most 20 s. */
    void until(java.util.function.BooleanSupplier condition) {
        run.until(o -> condition.getAsBoolean(), 20000);
    }

    /** Waits for the toast with the text of res and checks it. */
    void untilToast(int res) {
        until(() -> ShadowToast.getLatestToast() != null && text(res).equals(toast()));
        assertEquals(text(res), toast());
    }

    static String text(int res) {
        return RuntimeEnvironment.getApplication().getString(res);
    }

    StandinServer.Request lastAsked(String path) {
        StandinServer.Request found = null;
        for (StandinServer.Request r : asked) {
            if (r.httpPath.equals(path)) {
                found = r;
            }
        }
        return found;
    }

    /** Starts the program, whose game asks for the login, and opens the account dialog of the login page. */
    void openAccountDialog() throws Exception {
        openAccountDialog(LOGIN);
    }

    void openAccountDialog(String lua) throws Exception {
        run = GameRun.start(lua);
        run.until(o -> o.contains("login asked"), 5000);
        run.idle(500);
        chooseAccountLogin();
    }

    /** On the login page: the first entry, the account dialog. */
    void chooseAccountLogin() {
        assertTrue(String.valueOf(top()), top() instanceof OverseasLoginDialog);
        RecyclerView social = top().findViewById(R.id.dc_dialog_overseas_login_rv);
        social.measure(0, 0);
        social.layout(0, 0, 1000, 200);
        social.getLayoutManager().findViewByPosition(0).performClick();
        run.idle(300);
        assertTrue(String.valueOf(top()), top() instanceof LoginDialog);
    }
}
