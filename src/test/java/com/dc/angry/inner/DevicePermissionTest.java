/*
 * Checks that a permission request made from a Lua script comes back to the script as a callback
 * carrying the granted flag. The script finds DeviceService by matching the "__ref" number in
 * findService's JSON reply and asks for the camera with callback ref 8. Its enterFrame loop asks
 * for the microphone with ref 9 only after the ref 8 callback arrives, so the two requests never
 * overlap. The standin.permissions property, set before the start, names the permissions that are
 * granted.
 */
package com.dc.angry.inner;

import static org.junit.Assert.assertTrue;

import com.dc.app.GameRun;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The system's answer to a permission request reaches the game's DeviceService callback.
 */
@RunWith(RobolectricTestRunner.class)
public class DevicePermissionTest {

    private GameRun run;

    @After
    public void stop() {
        run.stop();
        // Cleared after stopping so the granted list cannot carry over into another test in the
        // same JVM.
        System.clearProperty("standin.permissions");
    }

    @Test
    public void permissionCallbackAnswersGrantedAndRefused() throws Exception {
        // the camera first; once it answers, the microphone; the user grants the camera only
        System.setProperty("standin.permissions", "android.permission.CAMERA");
        run = GameRun.start(""
                + "local device = tonumber(Native.invoke(-1, 'findService', {'\"DeviceService\"', '\"\"'}):match('\"__ref\":(%-?%d+)'))\n"
                + "local function ask(p, ref) Native.invoke(device, 'requestPermission', {'[\"android.permission.' .. p .. '\"]', '{\"__ref\":' .. ref .. '}'}) end\n"
                + "ask('CAMERA', 8)\n"
                + "Runtime:addEventListener('enterFrame', function()\n"
                + "  local m = Native.consume()\n"
                + "  while m do\n"
                + "    if m.messageType == 1 then print('cb ' .. m.ref .. ' ' .. table.concat(m.params, ' ')) end\n"
                + "    if m.messageType == 1 and tostring(m.ref) == '8' then ask('RECORD_AUDIO', 9) end\n"
                + "    m = Native.consume()\n"
                + "  end\n"
                + "end)\n");
        // Waits up to 3000 ms for the ref 8 callback; its parameter is the granted flag, true for
        // the listed camera.
        String out = run.until(o -> o.contains("cb 8"), 3000);
        assertTrue(out, out.contains("cb 8 true"));
        out = run.until(o -> o.contains("cb 9"), 3000);
        // The microphone is not listed in the property, so its callback answers false.
        assertTrue(out, out.contains("cb 9 false"));
    }
}
