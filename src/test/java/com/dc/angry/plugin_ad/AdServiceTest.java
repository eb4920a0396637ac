package com.dc.angry.plugin_ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dc.app.GameRun;
import com.dc.standin.server.StandinServer;
import com.google.android.gms.ads.StandInAds;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * IAdService as the game calls it (Lua through Native): load with the config (a region where ads may be
 * personalised without asking), the status listener, show and show a group (the platform that showed),
 * one show at a time.
 */
@RunWith(RobolectricTestRunner.class)
public class AdServiceTest {
    private static final String LOAD = "ads = find('AdService')\n"
            + "call(ads, 'registerStatusListener', {object({call = function(p) print('status ' .. p[1])"
            + " if not started and p[1]:find('google\":2') and p[1]:find('dianchu') then started = true play() end end})})\n"
            + "call(ads, 'load', {'{\"maxShowCount\":2,\"group\":\"NoGroup\",\"age\":\"Adult\",\"consent\":\"Auto\"}'})\n";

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
    public void loadedAdsShowOneAfterAnotherAndTellThePlatform() throws Exception {
        AdGame.setUp("JP", "JP-13");
        StandInAds.showMillis = -1;
        run = AdGame.start("function play() await(call(ads, 'show'), 'show', function() await(call(ads, 'showGroup', {'\"NoGroup\"'}), 'group') end)\n"
                + "  await(call(ads, 'showGroup', {'\"NoGroup\"'}), 'busy') end\n"
                + LOAD);
        String out = run.until(o -> o.contains("busy "), 20000);
        // one ad on screen at a time: the second show is refused while the first plays
        assertTrue(out, out.contains("busy error") && out.contains("899001"));
        assertEquals(1, StandInAds.shown.size());

        StandInAds.closeShowing();
        out = run.until(o -> o.contains("show "), 5000);
        assertTrue(out, out.contains("show ok \"google\""));
        assertTrue(out, out.contains("status {\"google\":1,\"dianchu\":1}") || out.contains("status {\"dianchu\":1,\"google\":1}"));
        StandInAds.closeShowing();
        out = run.until(o -> o.contains("group "), 5000);
        assertTrue(out, out.contains("group ok \"google\""));
        assertEquals(2, StandInAds.shown.size());
        assertTrue(AdGame.server.received().stream().anyMatch(r -> r.servicePath.equals("ip-search")));
    }
}
