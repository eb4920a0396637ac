/*
 * Checks that an ad load whose Google network answers "no fill" is tried again later. The first
 * status lists only "dianchu" as loaded. The error is then cleared, "google" must stay absent
 * through a 15-second idle, and it must appear within the next 10 seconds, which fits a retry 20
 * seconds after the failure.
 */
package com.dc.angry.plugin_ad;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dc.app.GameRun;
import com.dc.standin.server.StandinServer;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.StandInAds;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An ad group whose network has no ad to give tries again 20 seconds later. */
@RunWith(RobolectricTestRunner.class)
public class AdRetryTest {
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
    public void aFailedLoadIsTriedAgainLater() throws Exception {
        AdGame.setUp("JP", "JP-13");
        // Set before the start so that the first load fails.
        StandInAds.loadErrorCode = AdRequest.ERROR_CODE_NO_FILL;
        run = AdGame.start("ads = find('AdService')\n"
                + "call(ads, 'registerStatusListener', {listen('status')})\n"
                + "call(ads, 'load', {'{\"maxShowCount\":1,\"group\":\"NoGroup\",\"age\":\"Adult\",\"consent\":\"Auto\"}'})\n");
        String out = run.until(o -> o.contains("status {\"dianchu\":1}"), 10000);
        assertFalse(out, out.contains("google"));

        StandInAds.loadErrorCode = null;
        run.idle(15000);
        assertFalse(run.output().contains("google"));
        out = run.until(o -> o.contains("google"), 10000);
        // The key order of the status JSON is not fixed, so both orders are accepted.
        assertTrue(out, out.contains("status {\"dianchu\":1,\"google\":1}") || out.contains("status {\"google\":1,\"dianchu\":1}"));
    }
}
