/*
 * Drives the launcher start with the package switched to mainland and checks the agreement dialog
 * it shows, using Robolectric. Before each test, `Protocols.reset` clears the agreement prefs,
 * database and dialog stacks, and then `mainland(true)` is applied. After each test the flag goes
 * back to false. Listener codes are captured by a list registered before the start.
 * `Protocols.idle` runs the main looper so that posted clicks, dismissals and activity starts
 * finish before the assertions read them.
 */
package com.dc.angry.plugin_dc_protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Process;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.dc.angry.plugin_dc_protocol.dialog.PlusProtocolHomeDialog;
import com.dc.angry.plugin_dc_protocol.dialog.PlusReconfirmDialog;
import com.dc.angry.utils.sp.PreferManager;
import com.dc.app.LuaActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowProcess;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The agreement at start on the mainland route (the package is a mainland one: is_chinese_mainland). */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MainlandAgreementTest {

    /**
     * The shared local server is started once before any test, because the app's gateway config
     * points at it and the start reaches it.
     */
    @BeforeClass
    public static void server() {
        Protocols.server();
    }

    /**
     * Reset comes before the mainland flag, so the flag applies to a start with no stored
     * agreement and no dialogs left from an earlier test.
     */
    @Before
    public void mainland() {
        Protocols.reset();
        Protocols.mainland(true);
    }

    /**
     * Puts the overseas package back, so other test classes in the same run see the app as
     * shipped.
     */
    @After
    public void asShipped() {
        Protocols.mainland(false);
    }

    @Test
    public void agreeStartsTheGameAndIsRemembered() {
        // Registered before the start so the code sent on agreeing is caught; the list grows each
        // time the program calls the listener.
        List<Integer> codes = Protocols.listen();
        Activity startup = Protocols.start();
        PlusProtocolHomeDialog home = Protocols.showing(PlusProtocolHomeDialog.class);
        assertNotNull(home);
        TextView content = home.findViewById(R.id.dc_dialog_protocol_home_content);
        assertTrue(content.getText().toString().contains("《User Agreement》, the 《Privacy Policy》 and the 《Third-Party Sharing List》"));
        // Nothing has been launched while the dialog waits for an answer.
        assertNull(shadowOf(startup).getNextStartedActivity());

        // the user agreement link opens the address the config gives
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        // There is one span per linked document in the text; index 0 is the user agreement, which
        // comes first.
        assertEquals(3, links.length);
        links[0].onClick(content);
        // The link opens the browser through the looper, and 100 ms of idling lets the posted
        // start run.
        Protocols.idle(100);
        Intent view = shadowOf(startup).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://127.0.0.1/doc/user_agreement", view.getDataString());

        home.findViewById(R.id.dc_dialog_protocol_home_agree).performClick();
        // 300 ms covers both the dismissal and the launch of the game activity.
        Protocols.idle(300);
        assertFalse(home.isShowing());
        assertEquals(LuaActivity.class.getName(), shadowOf(startup).getNextStartedActivity().getComponent().getClassName());
        assertTrue(PreferManager.get(ProtocolService.IS_AGREE_TO_THE_AGREEMENT, false));
        // There is exactly one code, 1, for agreeing; the link click above sent none.
        assertEquals(Collections.singletonList(1), codes);
    }

    @Test
    public void refuseAsksAgainThenLeavesTheApp() {
        List<Integer> codes = Protocols.listen();
        Activity startup = Protocols.start();
        Protocols.showing(PlusProtocolHomeDialog.class).findViewById(R.id.dc_dialog_protocol_home_reject).performClick();
        Protocols.idle(100);
        PlusReconfirmDialog again = Protocols.showing(PlusReconfirmDialog.class);
        assertNotNull(again);

        // "Read again" goes back to the agreement
        again.findViewById(R.id.dc_dialog_reconfirm_cancel).performClick();
        assertFalse(again.isShowing());
        // Cancelling brings the home dialog back, so a second reject reaches the reconfirm dialog
        // again.
        Protocols.showing(PlusProtocolHomeDialog.class).findViewById(R.id.dc_dialog_protocol_home_reject).performClick();
        Protocols.idle(100);
        Protocols.showing(PlusReconfirmDialog.class).findViewById(R.id.dc_dialog_reconfirm_ok).performClick();
        Protocols.idle(300);

        // Confirming the refusal kills the process; Robolectric's ShadowProcess records the kill
        // instead of ending the test JVM.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertNull(shadowOf(startup).getNextStartedActivity());
        assertFalse(PreferManager.get(ProtocolService.IS_AGREE_TO_THE_AGREEMENT, false));
        // There is only code 2: the first reject, which went back to the agreement, sent nothing.
        assertEquals(Arrays.asList(2), codes);
        startup.finish(); // what the killed process would have taken away
    }

    @Test
    public void alreadyAgreedGoesStraightToTheGame() {
        // With the pref stored before the start, the launcher skips the dialog.
        PreferManager.set(ProtocolService.IS_AGREE_TO_THE_AGREEMENT, true);
        Activity startup = Protocols.start();
        assertNull(Protocols.showing(PlusProtocolHomeDialog.class));
        assertEquals(LuaActivity.class.getName(), shadowOf(startup).getNextStartedActivity().getComponent().getClassName());
    }
}
