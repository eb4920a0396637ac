package com.dc.angry.ad_admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.dc.angry.plugin_ad.AdGame;
import com.dc.angry.utils.common.SPUtils;
import com.dc.app.GameRun;
import com.dc.standin.server.StandinServer;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.StandInAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.vungle.ads.VunglePrivacySettings;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * IAdManagerService "google" (GoogleAdMobService over AdMobManager) as the game calls it through Native:
 * create, load, status, show; one show at a time, the load timeout, expiry; the regulation flags.
 */
@RunWith(RobolectricTestRunner.class)
// the ads' expiry reads the clock, which a test moves on
@Config(instrumentedPackages = "com.dc.libs_ad_admob")
public class GoogleAdMobServiceTest {
    /**
     * Lua prelude shared by the scripts: finds the service and defines create, which passes the
     * unit and type as JSON-quoted strings to createWithType.
     */
    private static final String GOOGLE = "g = find('AdManagerService', 'google')\n"
            + "function create(unit, type) return call(g, 'createWithType', {'\"' .. unit .. '\"', '\"' .. type .. '\"'}) end\n";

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
    public void aRewardedAdLoadsShowsAndIsGone() throws Exception {
        AdGame.setUp("JP", "JP-13");
        run = AdGame.start(GOOGLE + "a = create('unit-a', 'REWARD')\n"
                + "await(call(g, 'load', {a, '5'}), 'load', function() print('ready ' .. call(g, 'getStatus', {a}))\n"
                + "  await(call(g, 'show', {a}), 'show', function() print('after ' .. call(g, 'getStatus', {a})) end) end)\n");
        // Waits up to 10 s, until the show callback has printed the status.
        String out = run.until(o -> o.contains("after "), 10000);

        // The load callback's payload begins with code -1 and flag true for a successful load.
        assertTrue(out, out.contains("load ok {\"code\":-1,\"flag\":true"));
        assertTrue(out, out.contains("ready true") && out.contains("show ok") && out.contains("after false"));
        assertEquals("[unit-a]", StandInAds.shown.toString());
        assertTrue(FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).events.stream()
                .anyMatch(e -> e.name.equals("admob_reward_earn") && "unit-a".equals(e.params.getString("ad_placement_id"))));
    }

    @Test
    public void oneAdShowsAtATimeLoadsTimeOutAndLoadedAdsExpire() throws Exception {
        AdGame.setUp("JP", "JP-13");
        StandInAds.showMillis = -1;
        // the network reports no earnings for these ads
        StandInAds.paidEvents = false;
        // This unit never answers its load; with a 1-second timeout the load still ends as "ok",
        // with code 100 and flag false.
        StandInAds.silentUnits.add("unit-silent");
        run = AdGame.start(GOOGLE + "a, b, c, d = create('unit-a', 'REWARD'), create('unit-b', 'INTERSTITIAL'), create('unit-silent', 'REWARD'), create('unit-d', 'REWARD')\n"
                + "await(call(g, 'load', {c, '1'}), 'silent')\n"
                + "await(call(g, 'load', {d, '5'}), 'loadD')\n"
                + "await(call(g, 'load', {a, '5'}), 'loadA', function() await(call(g, 'load', {b, '5'}), 'loadB', function()\n"
                + "  await(call(g, 'show', {a}), 'showA', function() watch = true end)\n"
                + "  print('statusB ' .. call(g, 'getStatus', {b}))\n"
                + "  await(call(g, 'show', {b}), 'showB') end) end)\n"
                + "Runtime:addEventListener('enterFrame', function() if watch then local s = call(g, 'getStatus', {d})"
                + " if s ~= last then last = s print('statusD ' .. s) end end end)\n");
        String out = run.until(o -> o.contains("showB ") && o.contains("silent "), 10000);
        // While a is showing, b reports status false and its show fails with error 903003.
        assertTrue(out, out.contains("statusB false") && out.contains("showB error") && out.contains("903003"));
        assertTrue(out, out.contains("silent ok {\"code\":100,\"flag\":false"));
        // b was never shown, so only unit-a appears in the shown list.
        assertEquals("[unit-a]", StandInAds.shown.toString());

        // Closing a ends showA, which sets watch, and the enterFrame listener then prints d's
        // status each time it changes.
        StandInAds.closeShowing();
        out = run.until(o -> o.contains("statusD true"), 5000);
        assertTrue(out, out.contains("showA ok"));
        // a loaded ad is good for an hour
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 61 * 60_000L);
        out = run.until(o -> o.contains("statusD false"), 5000);
        assertTrue(out, out.contains("statusD false"));
    }

    @Test
    public void regulationFlagsReachTheNetworksAndAreKept() throws Exception {
        AdGame.setUp("JP", "JP-13");
        // coppa, gdpr, ccpa as the interface names them
        run = AdGame.start(GOOGLE + "call(g, 'setRegulationsStatus', {'true', 'true', 'false'})\n"
                + "a = create('unit-a', 'REWARD')\n"
                + "await(call(g, 'load', {a, '5'}), 'load')\n");
        String out = run.until(o -> o.contains("load "), 10000);

        assertTrue(out, out.contains("load ok"));
        // With the gdpr flag set, the AdMob request carries npa "1"; with ccpa false, rdp is
        // absent.
        assertEquals("1", StandInAds.lastRequest.getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
        assertFalse(StandInAds.lastRequest.getNetworkExtrasBundle(AdMobAdapter.class).containsKey("rdp"));
        // The coppa flag reaches MobileAds' request configuration, AppLovin's consent and Vungle's
        // coppa status.
        assertEquals(RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE, MobileAds.getRequestConfiguration().getTagForChildDirectedTreatment());
        assertEquals(false, AppLovinPrivacySettings.hasUserConsent);
        assertEquals(true, VunglePrivacySettings.coppaStatus);
        // kept for the next start
        assertTrue(SPUtils.getInstance().getBoolean("GDPR_STATUS_KEY", false));
        assertFalse(SPUtils.getInstance().getBoolean("CCPA_STATUS_KEY", true));
        assertTrue(SPUtils.getInstance().getBoolean("IS_AGE_RESTRICTED_USER_KEY", false));
    }
}
