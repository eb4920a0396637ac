/*
 * Drives both agreement dialogs from one Lua script: agreeing on the home page must reach its
 * callback as isAccept true, and refusing on the open-bidding page, which that callback opens,
 * must reach its callback as false. Each dialog is taken as Robolectric's latest one.
 */
package com.welvilia.google.wansuiye.jp;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.dc.app.GameRun;
import com.dc.plugin_protocol.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The agreement pages of base: the player's answer comes back to the game script. */
@RunWith(RobolectricTestRunner.class)
public class AgreementLuaFunctionsTest {

    @Test
    public void homePageAcceptedOpenBiddingRefused() throws Exception {
        GameRun run = GameRun.start(String.join("\n",
                "base.showHomePage(true, 'https://127.0.0.1:9/ua', 'https://127.0.0.1:9/pp', function(r)",
                "  print('home=' .. tostring(r.isAccept))",
                "  base.showOpenBidding('https://127.0.0.1:9/pp', function(b) print('bidding=' .. tostring(b.isAccept)) end)",
                "end)"));
        try {
            // Gives the script time to show the home dialog before it is taken as the latest
            // dialog.
            run.idle(300);
            Dialog home = ShadowDialog.getLatestDialog();
            home.findViewById(R.id.protocol_privacy_agree).performClick();
            String out = run.until(o -> o.contains("home="), 3000);
            assertTrue(out, out.contains("home=true\n"));
            // The bidding dialog is only opened inside the home callback, so it can be fetched
            // only after home= is printed.
            run.idle(300);
            Dialog bidding = ShadowDialog.getLatestDialog();
            bidding.findViewById(R.id.protocol_open_bidding_refuse).performClick();
            out = run.until(o -> o.contains("bidding="), 3000);
            assertTrue(out, out.contains("bidding=false\n"));
        } finally {
            run.stop();
        }
    }
}
