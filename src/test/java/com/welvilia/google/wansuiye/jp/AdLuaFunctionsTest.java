/*
 * Runs a Lua script in the game through GameRun and checks that base's ad functions report and
 * show an AdMob ad and a self-run video ad. It also checks that setRegulationsStatus reaches both
 * the AdMob request extras and the saved preferences.
 */
package com.welvilia.google.wansuiye.jp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dc.angry.plugin_ad.AdGame;
import com.dc.angry.utils.common.SPUtils;
import com.dc.app.GameRun;
import com.dc.standin.server.StandinServer;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.StandInAds;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The ad functions of base (getAdStatus, showAd, setRegulationsStatus) on the ads the game made through
 * the ad managers: AdMob (placement 3) and the self-run video ads (placement 4).
 */
@RunWith(RobolectricTestRunner.class)
public class AdLuaFunctionsTest {
    private GameRun run;

    @BeforeClass
    public static void server() throws Exception {
        StandinServer.shared();
    }

    @After
    public void stop() {
        // Restores System.out and closes the screens even when an assertion failed; run is still
        // null if the start threw.
        if (run != null) run.stop();
    }

    @Test
    public void theGameChecksAndShowsItsAdsAndSetsTheRegulations() throws Exception {
        AdGame.setUp("JP", "JP-13");
        // The script prints each ad's status before and after it loads; sub(2, -2) drops the first
        // and last characters of the value call returned, so getAdStatus and showAd get the bare
        // unit id.
        run = AdGame.start("g, d = find('AdManagerService', 'google'), find('AdManagerService', 'dianchu')\n"
                + "base.setRegulationsStatus(false, true, false)\n"
                + "a = call(g, 'createWithType', {'\"unit-a\"', '\"REWARD\"'})\n"
                + "v = call(d, 'createWithType', {'\"reward.mp4\"', '\"REWARD\"'})\n"
                + "await(call(d, 'load', {v, '5'}), 'video', function() print('video ready ' .. tostring(base.getAdStatus(4, v:sub(2, -2)))) end)\n"
                + "print('before ' .. tostring(base.getAdStatus(3, a:sub(2, -2))))\n"
                + "await(call(g, 'load', {a, '5'}), 'load', function() print('ready ' .. tostring(base.getAdStatus(3, a:sub(2, -2))))\n"
                + "  base.showAd(3, a:sub(2, -2), function(ok) print('shown ' .. tostring(ok)) end) end)\n");
        // The video and AdMob callbacks finish in no fixed order, so the run waits until both have
        // printed or 10 s pass.
        String out = run.until(o -> o.contains("shown ") && o.contains("video ready"), 10000);

        assertTrue(out, out.contains("before false") && out.contains("ready true") && out.contains("shown true"));
        assertTrue(out, out.contains("video ready true"));
        assertEquals("[unit-a]", StandInAds.shown.toString());
        // setRegulationsStatus(tfcd, CCPA, GDPR)
        assertEquals("1", StandInAds.lastRequest.getNetworkExtrasBundle(AdMobAdapter.class).getString("rdp"));
        // With CCPA true the AdMob extras carry rdp=1, and with GDPR false no npa extra is added.
        assertFalse(StandInAds.lastRequest.getNetworkExtrasBundle(AdMobAdapter.class).containsKey("npa"));
        assertTrue(SPUtils.getInstance().getBoolean("CCPA_STATUS_KEY", false));
    }
}
