/*
 * Runs Lua scripts against the zendabex base functions and checks what they print: the device id,
 * app id, app key and retail id, checkProcess on a process list and on text that is not JSON, and
 * a gzip round trip plus input that gzipDecompress cannot read.
 */
package com.zendabex.base;

import static org.junit.Assert.assertTrue;

import com.dc.admonitor.sdk.utils.Tools;
import com.dc.app.GameRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The zendabex functions of the Lua library base, called by the game script. */
@RunWith(RobolectricTestRunner.class)
public class BaseLibraryTest {

    @Test
    public void deviceAndAppInfo() throws Exception {
        GameRun run = GameRun.start(String.join("\n",
                "print('deviceId=' .. base.getDeviceId())",
                "print('appId=' .. base.getAppId())",
                "print('appKey=' .. base.getAppKey())",
                "print('retailId=' .. base.getRetailId().retailId)",
                "print('process=[' .. base.checkProcess('[{\"processName\":\"no.such\",\"msgName\":\"m\"}]') .. ']')",
                "print('badProcess=[' .. base.checkProcess('not json') .. ']')",
                "print('done')"));
        try {
            String out = run.until(o -> o.contains("done"), 5000);
            // The expected id comes from Tools.getDeviceId; it must be non-empty so the check
            // cannot pass on an empty id.
            String deviceId = Tools.getDeviceId(RuntimeEnvironment.getApplication());
            assertTrue(out, !deviceId.isEmpty() && out.contains("deviceId=" + deviceId + "\n"));
            assertTrue(out, out.contains("appId=1\n"));
            assertTrue(out, out.contains("appKey=app-key\n"));
            assertTrue(out, out.contains("retailId=1\n"));
            // A process that is not running and input that is not JSON both give an empty string
            // rather than an error.
            assertTrue(out, out.contains("process=[]\n"));
            assertTrue(out, out.contains("badProcess=[]\n"));
        } finally {
            run.stop();
        }
    }

    @Test
    public void gzipRoundTripAndBadInput() throws Exception {
        GameRun run = GameRun.start(String.join("\n",
                "local z = base.gzipCompress('hello lua')",
                "print('unzipped=' .. base.gzipDecompress(z))",
                "print('bad=' .. tostring(base.gzipDecompress('bm90IGd6aXA=')))",
                "print('done')"));
        try {
            String out = run.until(o -> o.contains("done"), 5000);
            assertTrue(out, out.contains("unzipped=hello lua\n"));
            // Input not made by gzipCompress gives nil instead of raising an error in the script.
            assertTrue(out, out.contains("bad=nil\n"));
        } finally {
            run.stop();
        }
    }
}
