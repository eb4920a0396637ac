/*
 * Runs the game from its start and checks the inner services, reached both through Native from Lua
 * and through ServiceFinderProxy from Java. The prelude's enterFrame loop drains every message and
 * prints each callback (messageType 1) as "cb <ref> <params>", so tests assert on the collected
 * output. start appends a "script end" print so a test can wait until the whole script has run
 * before calling services from Java. Some tests then wait again for callbacks that arrive on later
 * frames.
 */
package com.dc.angry.inner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;
import android.net.Uri;

import com.dc.angry.abstraction.abs.exception.SDKCodeException;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.ICustomerService;
import com.dc.angry.api.service.external.IEventService;
import com.dc.angry.api.service.external.IPayService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IBackendLogService;
import com.dc.angry.api.service.internal.IDataProcessorService;
import com.dc.angry.api.service.internal.IDeviceInnerService;
import com.dc.angry.api.service.internal.IGameInfoCacheService;
import com.dc.angry.facade.SDK;
import com.dc.angry.sdk_client.GatewayProtobuf.CompressType;
import com.dc.app.GameRun;
import com.dc.app.LuaActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

/**
 * The services of the module inner (and the deep link plugin) as the game reaches them: from Lua
 * through Native, from the program's start.
 */
@RunWith(RobolectricTestRunner.class)
public class InnerServicesTest {

    /**
     * refOf pulls the number out of a reply such as {"__ref":12}, allowing a minus sign, and
     * returns nil for a nil reply. find calls findService on ref -1 with the quoted name and an
     * empty second argument.
     */
    private static final String PRELUDE = ""
            + "local function refOf(a) return a and tonumber(a:match('\"__ref\":(%-?%d+)')) end\n"
            + "local function find(name) return refOf(Native.invoke(-1, 'findService', {'\"' .. name .. '\"', '\"\"'})) end\n"
            + "Runtime:addEventListener('enterFrame', function()\n"
            + "  local m = Native.consume()\n"
            + "  while m do\n"
            + "    if m.messageType == 1 then print('cb ' .. m.ref .. ' ' .. table.concat(m.params, ' ')) end\n"
            + "    m = Native.consume()\n"
            + "  end\n"
            + "end)\n";

    private GameRun run;

    @After
    public void stop() {
        // Guarded because a test that fails before start leaves run null.
        if (run != null) {
            run.stop();
        }
    }

    /**
     * Waits at most 5000 ms for the marker text and returns the output collected so far.
     */
    private String start(String lua, String until) throws Exception {
        run = GameRun.start(PRELUDE + lua + "\nprint('script end')\n");
        return run.until(o -> o.contains(until), 5000);
    }

    @Test
    public void notifyReachesTheLuaObserverUntilItIsRemoved() throws Exception {
        // The observer is callback ref 7, and remove takes the id that observe returned, so the
        // second notify must not reach ref 7.
        String out = start(""
                + "local notify = find('NotifyService')\n"
                + "local id = Native.invoke(notify, 'observe', {'{\"__ref\":7}'})\n"
                + "Native.invoke(notify, 'notify', {'\"region_get_start\"', '\"DC\"', '{\"n\":1}'})\n"
                + "Native.invoke(notify, 'remove', {id})\n"
                + "Native.invoke(notify, 'notify', {'\"after_remove\"', '\"DC\"', '{}'})\n", "cb 7");
        // Callbacks are drained once per frame, so a short idle gives a late "after_remove"
        // callback time to appear before the check.
        run.idle(300);
        out = run.output();
        assertTrue(out, out.contains("cb 7 \"region_get_start\" \"DC\" {\"n\":1"));
        assertFalse(out, out.contains("after_remove"));
    }

    @Test
    public void backKeyGoesToTheGameOnlyWhenSomeoneCaresAboutExit() throws Exception {
        start("Native.invoke(find('NotifyService'), 'observe', {'{\"__ref\":3}'})\n", "script end");
        SDK sdk = SDK.Companion.getInstance();
        // the Dianchu login module cares about exit from its start; without it the back key stays with the app
        ServiceFinderProxy.findService(IDeviceInnerService.class).unregisterExitMonitor();
        // With no exit monitor registered, onBackPressed returns false and the key stays with the
        // app.
        assertFalse(sdk.onBackPressed());

        // A monitor that returns true lets onBackPressed take the key. The notify observer ref 3
        // then receives "app_key_event" with an empty second argument and an empty JSON object.
        ServiceFinderProxy.findService(IDeviceInnerService.class).registerExitMonitor(() -> true);
        assertTrue(sdk.onBackPressed());
        String out = run.until(o -> o.contains("app_key_event"), 2000);
        assertTrue(out, out.contains("cb 3 \"app_key_event\" \"\" {}"));
    }

    @Test
    public void customerServiceInfoFollowsTheLatestRoleEvent() throws Exception {
        // Role type 1 with a JSON role is sent from Lua. Its fields are cached for customer
        // service, where roleVipLevel becomes vip.
        start("Native.invoke(find('EventService'), 'sendRoleEvent', {'1', "
                + "'{\"roleId\":\"r1\",\"roleName\":\"Alice\",\"serverId\":\"s1\",\"roleVipLevel\":\"3\"}'})\n", "script end");
        IGameInfoCacheService cache = ServiceFinderProxy.findService(IGameInfoCacheService.class);
        assertEquals("r1", cache.getCachedCustomerInfo().roleId);

        IPayService.Role second = new IPayService.Role();
        second.roleId = "r2";
        second.roleName = "Bob";
        second.serverId = "s2";
        second.roleVipLevel = "5";
        // A second role event sent from Java replaces the cached role, so all four fields now come
        // from the second role.
        ServiceFinderProxy.findService(IEventService.class).sendRoleEvent(1, second);
        ICustomerService.CustomerInfo info = cache.getCachedCustomerInfo();
        assertEquals("r2 Bob s2 5", info.roleId + " " + info.roleName + " " + info.serverId + " " + info.vip);
    }

    @Test
    public void deviceServiceAnswersFromTheConfigAndTheClipboard() throws Exception {
        // Each Native.invoke result is a JSON string, so text answers come back quoted and
        // booleans come back bare.
        String out = start(""
                + "local device = find('DeviceService')\n"
                + "Native.invoke(device, 'copyClipboard', {'\"copied text\"'})\n"
                + "print('paste ' .. Native.invoke(device, 'pasteClipboard', {}))\n"
                + "print('mainland ' .. Native.invoke(device, 'isChineseMainland', {}))\n"
                + "print('os ' .. Native.invoke(device, 'getDeviceOs', {}))\n", "script end");
        assertTrue(out, out.contains("paste \"copied text\""));
        assertTrue(out, out.contains("mainland false"));
        assertTrue(out, out.contains("os \"android\""));
    }

    @Test
    public void utilityServiceReadsAnAssetAndMissingOnesComeBackAsErrors() throws Exception {
        // Native.invoke returns a second value, the error message, when a call fails. For a
        // missing asset the result is nil and the error is set.
        String out = start(""
                + "local utility = find('UtilityService')\n"
                + "print('asset ' .. Native.invoke(utility, 'loadAssetsString', {'\"main.lua\"'}):sub(1, 12))\n"
                + "local r, err = Native.invoke(utility, 'loadAssetsString', {'\"no-such-file\"'})\n"
                + "print('missing ' .. tostring(r) .. ' ' .. tostring(err ~= nil))\n", "script end");
        // Only the first 12 characters of the JSON-quoted asset are printed: the opening quote and
        // the start of main.lua.
        assertTrue(out, out.contains("asset \"-- The game"));
        assertTrue(out, out.contains("missing nil true"));
    }

    @Test
    public void deepLinksAtStartAndWhileRunningReachTheLuaListener() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("com.welvilia.google.wansuiye.jp://open?room=42"));
        // the manifest lets a link of the app's scheme open the game
        assertEquals(LuaActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        // The launch URI is passed to GameRun.start, so the link that opened the game reaches
        // listener ref 5 once it registers.
        run = GameRun.start(PRELUDE + "Native.invoke(find('DeepLinkService'), 'registerListener', {'{\"__ref\":5}'})\n",
                Uri.parse("com.welvilia.google.wansuiye.jp://open?room=7"));
        String out = run.until(o -> o.contains("cb 5"), 5000);
        assertTrue(out, out.contains("cb 5 \"com.welvilia.google.wansuiye.jp://open?room=7\""));
        // A link that arrives while the game runs comes through newIntent and reaches the same
        // listener.
        run.game.newIntent(link);
        out = run.until(o -> o.contains("room=42"), 2000);
        assertTrue(out, out.contains("cb 5 \"com.welvilia.google.wansuiye.jp://open?room=42\""));
    }

    @Test
    public void compressHandlersRoundTripAndBadDataIsADecompressError() throws Exception {
        // The script is empty; the run is started only so that the services exist.
        start("", "script end");
        IDataProcessorService processor = ServiceFinderProxy.findService(IDataProcessorService.class);
        byte[] data = "a message for the gateway, a message for the gateway".getBytes(StandardCharsets.UTF_8);

        byte[] gzip = processor.compress(CompressType.GZIP, data);
        // 0x1f is the first byte of the gzip header.
        assertEquals((byte) 0x1f, gzip[0]);
        assertArrayEquals(data, processor.decompress(CompressType.GZIP, gzip));

        byte[] zstd = processor.compress(CompressType.ZSTD, data);
        // 28 b5 2f fd is the zstd frame magic number.
        assertArrayEquals(new byte[]{0x28, (byte) 0xb5, 0x2f, (byte) 0xfd}, java.util.Arrays.copyOf(zstd, 4));
        assertArrayEquals(data, processor.decompress(CompressType.ZSTD, zstd));

        // NONE_COMPRESS returns the bytes unchanged, and getCompressType reports it here.
        assertArrayEquals(data, processor.compress(CompressType.NONE_COMPRESS, data));
        assertEquals(CompressType.NONE_COMPRESS, processor.getCompressType());

        // Five bytes that are neither gzip nor zstd must make both types throw SDKCodeException
        // with code 801004 instead of returning data.
        for (CompressType type : new CompressType[]{CompressType.GZIP, CompressType.ZSTD}) {
            try {
                processor.decompress(type, new byte[]{1, 2, 3, 4, 5});
                fail(type + " took bad data");
            } catch (SDKCodeException e) {
                assertEquals(801004, (int) e.getCode());
            }
        }
    }

    @Test
    public void aJavaCrashAfterTheAgreementIsDumpedAndTellsTheCrashCallbacks() throws Exception {
        start("", "script end");
        IBackendLogService backendLog = ServiceFinderProxy.findService(IBackendLogService.class);
        java.util.concurrent.CountDownLatch crashed = new java.util.concurrent.CountDownLatch(1);
        backendLog.registerCrashCallback(crashed::countDown);
        // The agreement is dispatched as accepted before the crash is raised, which is the case
        // this test covers.
        ServiceFinderProxy.findService(IAndroidService.class).getLifeCycleDispatcher().getOnAgreeProtocol().dispatch(true);

        // The installed default handler is called directly with a made-up exception, so the test
        // thread keeps running. The registered crash callback counts the latch down.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        assertTrue(crashed.await(5, java.util.concurrent.TimeUnit.SECONDS));
        // Once the callbacks have run, TombstoneManager lists no tombstone files.
        assertEquals(0, xcrash.TombstoneManager.getAllTombstones().length);
    }
}
