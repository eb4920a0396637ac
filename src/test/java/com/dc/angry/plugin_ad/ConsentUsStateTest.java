/*
 * The player is placed in California and the ads are loaded with consent "Auto"; the plugin's own
 * dialog is expected, not Google's form. The consent listener prints its second argument. On the
 * first answer only, it calls the ref in its first argument, which asks again and brings up a
 * second dialog. The test agrees in the first dialog and rejects in the second, and formsShown
 * stays 0.
 */
package com.dc.angry.plugin_ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.dc.app.GameRun;
import com.dc.standin.server.StandinServer;
import com.google.android.ump.UserMessagingPlatform;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Consent in a listed US state (California): the own dialog asks an adult player about personalised
 * ads (no Google form); the answer reaches the game's consent listener, which can ask again.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsentUsStateTest {
    private GameRun run;

    @BeforeClass
    public static void server() throws Exception {
        StandinServer.shared();
    }

    @After
    public void stop() {
        if (run != null) run.stop();
    }

    @Test
    public void theOwnDialogAsksAndCanAskAgain() throws Exception {
        AdGame.setUp("US", "US-CA");
        // The global "again" limits the re-ask to one, so the second answer does not open a third
        // dialog.
        run = AdGame.start("ads = find('AdService')\n"
                + "call(ads, 'registerConsentListener', {object({call = function(p) print('consent ' .. tostring(p[2]))"
                + " if not again then again = true call(tonumber(p[1]:match('\"__ref\":(%-?%d+)')), 'call') end end})})\n"
                + "call(ads, 'load', {'{\"maxShowCount\":1,\"group\":\"NoGroup\",\"age\":\"Adult\",\"consent\":\"Auto\"}'})\n");
        // Passing null means any showing dialog counts as the first one.
        Dialog dialog = waitForDialog(null);
        assertTrue(((TextView) dialog.findViewById(R.id.contentTextView)).getText().toString().contains("Privacy Policy"));
        dialog.findViewById(R.id.agreeButton).performClick();
        String out = run.until(o -> o.contains("consent "), 5000);
        assertTrue(out, out.contains("consent true"));

        // asked again (the listener's first argument), the player now refuses
        Dialog again = waitForDialog(dialog);
        again.findViewById(R.id.rejectButton).performClick();
        out = run.until(o -> o.contains("consent false"), 5000);
        assertTrue(out, out.contains("consent false"));
        // No Google form was shown in either round.
        assertEquals(0, UserMessagingPlatform.formsShown);
    }

    /**
     * Polls up to 100 times with 100 ms idles, about 10 seconds in all, for a showing dialog that
     * is not last. last is the earlier dialog, which may still be the latest until the new one
     * appears.
     */
    private Dialog waitForDialog(Dialog last) {
        for (int i = 0; i < 100; i++) {
            run.idle(100);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog != last && dialog.isShowing()) return dialog;
        }
        // The game output is attached so a timeout shows what the script printed.
        throw new AssertionError("no consent dialog\n" + run.output());
    }
}
