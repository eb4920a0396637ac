package com.dc.angry.plugin_lp_dianchu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dc.angry.plugin_lp_dianchu.dc_plus.dialog.LoginDialog;
import com.dc.angry.plugin_lp_dianchu.dc_plus.dialog.OverseasLoginDialog;
import com.dc.angry.plugin_lp_dianchu.manager.DialogManager;
import com.dc.angry.plugin_lp_dianchu.widget.DCEditIconView;
import com.dc.app.GameRun;
import com.dc.standin.server.StandinServer;
import com.dc.standin.server.UserCentre;

import org.junit.After;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The program's start with the game asking LoginService "dianchu" from Lua, against the stand-in server's user
 * centre. One test a class: the SDK keeps its singletons for the life of the class's sandbox.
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
    public static void server() throws Exception {
        StandinServer.shared();
    }

    /** A new account on the server's user centre. */
    static UserCentre.Account account(String name, String password) throws Exception {
        return StandinServer.shared().userCentre.add(name, password);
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

    /** The server's last request of the path (or of the service "usercenter", the game user's login). */
    static StandinServer.Request lastAsked(String path) throws Exception {
        StandinServer.Request found = null;
        for (StandinServer.Request r : StandinServer.shared().received()) {
            if (r.httpPath.equals(path) || r.servicePath.equals(path)) {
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
