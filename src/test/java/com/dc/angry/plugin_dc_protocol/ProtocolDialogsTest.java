/*
 * Runs game Lua that calls the protocol service's dialog methods through Native, clicks the dialog
 * buttons, and reads the callback lines that the Lua prints. `LUA` finds the ProtocolService ref
 * and drains the native message queue on every frame. `call` invokes a method and awaits its task
 * with callback ref 1, so the first answer prints as "callback 1 …". Each test then calls the same
 * method from Java through Tasker to press the other button. At the end it checks the listener
 * codes in click order.
 */
package com.dc.angry.plugin_dc_protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.IProtocolService;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.plugin_dc_protocol.dialog.PlusAgeConfirmDialog;
import com.dc.angry.plugin_dc_protocol.dialog.PlusOpenBiddingDialog;
import com.dc.angry.plugin_dc_protocol.dialog.PlusOverSeaProtocolHomeDialog;
import com.dc.angry.utils.sp.PreferManager;
import com.dc.app.GameRun;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The protocol service's dialogs as the game opens them, from Lua through Native (the app as shipped:
 * overseas): each shows its texts, each button answers the game and tells the protocol listeners.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ProtocolDialogsTest {

    /**
     * `refOf` takes the integer after "__ref" in a JSON answer, or gives nil for a nil answer. The
     * enterFrame handler loops until `Native.consume` returns nil. It prints only messages of type
     * 1, skipping onSubscribe, and shows the first param through `tostring`.
     */
    static final String LUA = ""
            + "local function refOf(answer) return answer and tonumber(answer:match('\"__ref\":(%-?%d+)')) end\n"
            + "local protocol = refOf(Native.invoke(-1, 'findService', {'\"ProtocolService\"', '\"\"'}))\n"
            + "Runtime:addEventListener('enterFrame', function()\n"
            + "  local m = Native.consume()\n"
            + "  while m do\n"
            + "    if m.messageType == 1 and m.funcName ~= 'onSubscribe' then print('callback ' .. m.ref .. ' ' .. m.funcName .. ' ' .. tostring(m.params[1])) end\n"
            + "    m = Native.consume()\n"
            + "  end\n"
            + "end)\n";

    /**
     * Calls the method on the protocol ref, takes the ref of the returned task, and awaits it with
     * callback object ref 1. For example, `call("showAgeConfirm", "'15'")` passes the Lua string
     * '15' as the only argument.
     */
    static String call(String method, String args) {
        return "Native.invoke(refOf(Native.invoke(protocol, '" + method + "', {" + args + "})), 'await', {'{\"__ref\":1}'})\n";
    }

    @BeforeClass
    public static void server() {
        Protocols.server();
    }

    @Before
    public void clean() {
        Protocols.reset();
    }

    @Test
    public void openBiddingConsent() throws Exception {
        List<Integer> codes = Protocols.listen();
        // Starts the game running the Lua; the following 300 ms of idling lets the dialog appear.
        GameRun run = GameRun.start(LUA + call("showOpenBidding", ""));
        try {
            run.idle(300);
            PlusOpenBiddingDialog dialog = Protocols.showing(PlusOpenBiddingDialog.class);
            assertNotNull(dialog);
            TextView content = dialog.findViewById(R.id.dc_dialog_open_bidding_content);
            assertTrue(content.getText().toString().contains("personalised ads"));
            dialog.findViewById(R.id.dc_dialog_open_bidding_agree).performClick();
            // `until` reads the printed output until the predicate holds, giving up after 5000 ms.
            String out = run.until(o -> o.contains("callback 1 "), 5000);
            assertTrue(out, out.contains("callback 1 onSuccess") && out.contains("\"isAccept\":true"));
            assertFalse(dialog.isShowing());

            // Uses an array so the lambda can write to it. It starts true, so the later assertion
            // shows that the refuse button set it to false.
            boolean[] accepted = {true};
            Tasker.from(ServiceFinderProxy.findService(IProtocolService.class).showOpenBidding()).await(r -> accepted[0] = r.isAccept);
            run.idle(300);
            Protocols.showing(PlusOpenBiddingDialog.class).findViewById(R.id.dc_dialog_open_bidding_refuse).performClick();
            run.idle(100);
            assertFalse(accepted[0]);
            // Code 3 is for the agree click and code 4 for the refuse click, in the order they
            // were pressed.
            assertEquals(Arrays.asList(3, 4), codes);
        } finally {
            run.stop();
        }
    }

    @Test
    public void ageConfirmation() throws Exception {
        List<Integer> codes = Protocols.listen();
        GameRun run = GameRun.start(LUA + call("showAgeConfirm", "'15'"));
        try {
            run.idle(300);
            PlusAgeConfirmDialog dialog = Protocols.showing(PlusAgeConfirmDialog.class);
            TextView content = dialog.findViewById(R.id.dc_dialog_age_confirm_content);
            // The text is built from the age argument, 15 here, which appears twice.
            assertEquals("This content is for players aged 15 and over. Are you 15 or older?", content.getText().toString());
            dialog.findViewById(R.id.dc_dialog_age_confirm_refuse).performClick();
            String out = run.until(o -> o.contains("callback 1 "), 5000);
            // Refusing answers false, printed as the first param through `tostring`.
            assertTrue(out, out.contains("callback 1 onSuccess false"));

            List<Boolean> answers = new ArrayList<>();
            Tasker.from(ServiceFinderProxy.findService(IProtocolService.class).showAgeConfirm(18)).await(answers::add);
            run.idle(300);
            Protocols.showing(PlusAgeConfirmDialog.class).findViewById(R.id.dc_dialog_age_confirm_agree).performClick();
            run.idle(100);
            assertEquals(Arrays.asList(true), answers);
            // Code 6 comes from the first refuse and code 5 from the later agree: the codes follow
            // the buttons pressed, not the calls made.
            assertEquals(Arrays.asList(6, 5), codes);
        } finally {
            run.stop();
        }
    }

    @Test
    public void overseasHomePage() throws Exception {
        List<Integer> codes = Protocols.listen();
        GameRun run = GameRun.start(LUA + call("showHomePage", ""));
        try {
            run.idle(300);
            PlusOverSeaProtocolHomeDialog home = Protocols.showing(PlusOverSeaProtocolHomeDialog.class);
            TextView content = home.findViewById(R.id.dc_dialog_protocol_home_content);
            assertTrue(content.getText().toString().startsWith("Before you play, please read our User Agreement and Privacy Policy."));
            home.findViewById(R.id.dc_dialog_protocol_home_agree).performClick();
            String out = run.until(o -> o.contains("callback 1 "), 5000);
            assertTrue(out, out.contains("callback 1 onSuccess") && out.contains("\"isAccept\":true"));
            // Agreeing on the overseas home page also stores the agreement pref.
            assertTrue(PreferManager.get(ProtocolService.IS_AGREE_TO_THE_AGREEMENT, false));

            // refusing overseas answers at once, with no second question
            PreferManager.set(ProtocolService.IS_AGREE_TO_THE_AGREEMENT, false);
            // Starts true so the assertion below shows that the reject set it to false.
            boolean[] accepted = {true};
            Tasker.from(ServiceFinderProxy.findService(IProtocolService.class).showHomePage()).await(r -> accepted[0] = r.isAccept);
            run.idle(300);
            Protocols.showing(PlusOverSeaProtocolHomeDialog.class).findViewById(R.id.dc_dialog_protocol_home_reject).performClick();
            run.idle(100);
            assertFalse(accepted[0]);
            // Code 1 is for agreeing and code 2 for refusing, matching the codes of the mainland
            // flow.
            assertEquals(Arrays.asList(1, 2), codes);
        } finally {
            run.stop();
        }
    }
}
