/*
 * Checks that Lua calls to the log, crash, Adjust and Firebase services reach their outputs. Those
 * outputs are the server's `logBatches`, the day files in the log cache folder, and the Adjust and
 * Firebase queues. `waitForUpload` and `waitForFileLine` poll these while idling the game, so its
 * background senders keep running. Tests that need Adjust, Firebase or big data first dispatch the
 * agreement through `IAndroidService`'s lifecycle dispatcher. The server is shared, so batches
 * from other tests stay in `logBatches`; matches go by logger tag and text, never by position.
 */
package com.dc.angry.plugin_log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.AdjustThirdPartySharing;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.internal.IAdjustInnerService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IFirebaseInnerService;
import com.dc.angry.utils.common.CachePathUtils;
import com.dc.app.GameRun;
import com.dc.standin.server.StandinServer;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * The log, crash, Adjust and Firebase services as the game reaches them: from Lua through Native, after the
 * start, with the log server on the stand-in server; the once-only events of the agreement.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MonitorJobsTest {

    /**
     * Shared by every test in the run, so its batches pile up and are searched by content.
     */
    private static StandinServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandinServer.shared();
    }

    /**
     * Lua helper that asks the service finder for a name and returns the service's ref number, or
     * nil when there is no answer.
     */
    private static final String FIND = "local function find(name)\n"
            + "  local a = Native.invoke(-1, 'findService', {'\"' .. name .. '\"', '\"\"'})\n"
            + "  return a and tonumber(a:match('\"__ref\":(%-?%d+)'))\n"
            + "end\n";

    @Test
    public void luaLogsGoToTheLogFileAndTheLogServer() throws Exception {
        GameRun run = GameRun.start(FIND
                + "local log = find('LogService')\n"
                + "Native.invoke(log, 'trace', {'\"lua trace\"'})\n"
                + "Native.invoke(log, 'info', {'\"lua info\"'})\n"
                + "Native.invoke(log, 'vital', {'\"game\"', '\"lua_vital\"', '{\"level\":3}'})\n"
                + "print('logged')\n");
        try {
            // The print marks that all three Native calls have returned.
            run.until(o -> o.contains("logged"), 5000);
            String vital = waitForUpload("angry_vital", "lua_vital", run);
            // logged at the application's start, before the log service was ready: buffered, then handed on
            waitForUpload("angry_event", "init_2000", run);
            // the start's gateway init succeeds
            waitForUpload("angry_event", "init_2002", run);
            // The failure event init_2003 must be absent from every batch taken so far.
            assertFalse(server.logBatches.toString(), server.logBatches.stream().anyMatch(u -> u.contains("init_2003")));
            assertTrue(vital, vital.contains("\"vital_type\":\"game\"") && vital.contains("\"level\":3"));
            // Returns the whole joined file content, so the absence of the trace line can also be
            // checked.
            String file = waitForFileLine("angry_log", "lua info", run);
            // trace and debug are kept only in a debuggable app
            assertFalse(file, file.contains("lua trace"));
        } finally {
            run.stop();
        }
    }

    @Test
    public void luaCrashReportIsAVitalLogWithTheCrashExtras() throws Exception {
        GameRun run = GameRun.start(FIND
                + "Native.invoke(find('CrashService'), 'logException', {'\"boom from lua\"'})\n"
                + "print('reported')\n");
        try {
            run.until(o -> o.contains("reported"), 5000);
            String crash = waitForUpload("angry_vital", "boom from lua", run);
            assertTrue(crash, crash.contains("vital_type_crash") && crash.contains("Sdk version"));
        } finally {
            run.stop();
        }
    }

    @Test
    public void afterTheAgreementLuaEventsGoToAdjustAndFirebaseOnceOnlyEventsOnce() throws Exception {
        IAndroidService android = ServiceFinderProxy.findService(IAndroidService.class);
        // Dispatched twice before the start, so the counts below show the install events go out
        // only once.
        android.getLifeCycleDispatcher().getOnAgreeProtocol().dispatch(true);
        android.getLifeCycleDispatcher().getOnAgreeProtocol().dispatch(true);
        GameRun run = GameRun.start(FIND
                + "Native.invoke(find('AdjustMonitor'), 'trackEvent', {'\"lua_token\"'})\n"
                + "Native.invoke(find('Firebase'), 'sendEvent', {'\"lua_event\"', '{\"level\":3}'})\n"
                + "print('tracked')\n");
        try {
            run.until(o -> o.contains("tracked"), 5000);
            String deviceId = ServiceFinderProxy.findService(IDeviceService.class).getDcDeviceId();
            List<AdjustEvent> adjust = new ArrayList<>();
            // The queue also holds other packages, such as third-party sharing, so only
            // `AdjustEvent` objects are kept.
            for (Object p : Adjust.packageQueue) {
                if (p instanceof AdjustEvent) adjust.add((AdjustEvent) p);
            }
            assertEquals(1, adjust.stream().filter(e -> e.eventToken.equals("dc_app_installed")).count());
            AdjustEvent lua = adjust.stream().filter(e -> e.eventToken.equals("lua_token")).findFirst().orElse(null);
            assertNotNull(adjust.toString(), lua);
            // The device id added to the event as a callback parameter must equal the one the
            // device service reports.
            assertEquals(deviceId, lua.callbackParameters.get("dc_device_id"));

            List<FirebaseAnalytics.Event> firebase = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).events;
            assertEquals(1, firebase.stream().filter(e -> e.name.equals("DC_app_installed")).count());
            FirebaseAnalytics.Event event = firebase.stream().filter(e -> e.name.equals("lua_event")).findFirst().orElse(null);
            assertNotNull(event);
            assertEquals(deviceId, String.valueOf(event.params.get("dc_device_id")));
            // Compared through `String.valueOf`, so the check holds whether the param is stored as
            // a number or as text.
            assertEquals("3", String.valueOf(event.params.get("level")));
        } finally {
            run.stop();
        }
    }

    @Test
    public void afterTheAgreementTheBigDataMonitorSendsClientOpenAndTheAdjustId() throws Exception {
        GameRun run = GameRun.start("print('started')\n");
        try {
            run.until(o -> o.contains("started"), 5000);
            // The agreement is dispatched only after the game started, so the monitor's sends
            // follow it.
            ServiceFinderProxy.findService(IAndroidService.class).getLifeCycleDispatcher().getOnAgreeProtocol().dispatch(true);
            String open = waitForUpload("big_data", "\"msg_tag\":\"client_open\"", run);
            assertTrue(open, open.contains("\"app_key\":\"app-key\""));
            waitForUpload("big_data", "get_adjust_id", run);
        } finally {
            run.stop();
        }
    }

    @Test
    public void consentGoesToAdjustAsGoogleDmaAndToFirebase() {
        ServiceFinderProxy.findService(IAndroidService.class).getLifeCycleDispatcher().getOnAgreeProtocol().dispatch(true);
        // The three booleans map in order to eea, ad_personalization and ad_user_data as 1 or 0,
        // so true, false, true gives eea=1, ad_personalization=0, ad_user_data=1.
        ServiceFinderProxy.findService(IAdjustInnerService.class).setGoogleDma(true, false, true);
        ServiceFinderProxy.findService(IFirebaseInnerService.class).setConsent(false, true);

        // The sharing from `setGoogleDma` is the last Adjust call made, so it is the last queued
        // package.
        AdjustThirdPartySharing sharing = (AdjustThirdPartySharing) Adjust.packageQueue.get(Adjust.packageQueue.size() - 1);
        assertEquals("{eea=1, ad_personalization=0, ad_user_data=1}", String.valueOf(sharing.granularOptions.get("google_dma")));
        Map<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus> consent =
                FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).consent;
        // `setConsent(false, true)` maps its first argument to AD_USER_DATA, which is denied, and
        // its second to ANALYTICS_STORAGE, which is granted.
        assertEquals(FirebaseAnalytics.ConsentStatus.DENIED, consent.get(FirebaseAnalytics.ConsentType.AD_USER_DATA));
        assertEquals(FirebaseAnalytics.ConsentStatus.GRANTED, consent.get(FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE));
    }

    /** Waits for a batch of the logger that the log server took and that holds the text; returns the batch. */
    static String waitForUpload(String logger, String text, GameRun run) {
        // a logger that has just sent looks again 5 s later
        for (int i = 0; i < 250; i++) {
            // All batches are rescanned each round, because an earlier batch may already hold the
            // text.
            for (String upload : server.logBatches) {
                if (upload.contains("\"msg_tag\":\"" + logger + "\"") && upload.contains(text)) return upload;
            }
            // 250 rounds of 100 ms allow about 25 s, enough for several 5 s resends.
            run.idle(100);
        }
        throw new AssertionError(text + " not in the uploads of " + logger + ": " + server.logBatches);
    }

    /** Waits for a line of the logger's day file (the Log cache folder) that holds the text; returns the file. */
    static String waitForFileLine(String logger, String text, GameRun run) throws Exception {
        File dir = new File(CachePathUtils.getCacheDirPath(CachePathUtils.DC_LOG_ROOT, true));
        String all = "";
        // 50 rounds of 100 ms allow about 5 s before failing with everything read so far.
        for (int i = 0; i < 50; i++) {
            // Every file whose name starts with the logger's name is read and joined, so day files
            // of several dates count together.
            File[] files = dir.listFiles((d, name) -> name.startsWith(logger));
            all = files == null ? "" : java.util.Arrays.stream(files).map(f -> {
                try {
                    return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
                } catch (Exception e) {
                    // An unreadable file counts as empty, and the next round tries again.
                    return "";
                }
            }).collect(Collectors.joining());
            if (all.contains(text)) return all;
            run.idle(100);
        }
        throw new AssertionError(text + " not in " + dir + ": " + all);
    }
}
