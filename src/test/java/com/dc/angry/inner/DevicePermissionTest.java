package com.dc.angry.inner;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dc.app.GameRun;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The system's answer to a permission request reaches the game's DeviceService callback.
 */
@RunWith(RobolectricTestRunner.class)
public class DevicePermissionTest {

    private static final String NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    private static final String RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS";

    private GameRun run;

    @After
    public void stop() {
        run.stop();
    }

    @Test
    public void permissionCallbackAnswersGrantedAndRefused() throws Exception {
        // the camera first; once it answers, the microphone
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
        answer(true);
        String out = run.until(o -> o.contains("cb 8"), 3000);
        assertTrue(out, out.contains("cb 8 true"));
        answer(false);
        out = run.until(o -> o.contains("cb 9"), 3000);
        assertTrue(out, out.contains("cb 9 false"));
    }

    /** Answers the permission request that went out, as the system's permission screen does. */
    private void answer(boolean grant) {
        Activity game = run.game.get();
        Intent request = shadowOf(game).getNextStartedActivityForResult().intent;
        String[] names = request.getStringArrayExtra(NAMES);
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        }
        shadowOf(game).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra(NAMES, names)
                .putExtra(RESULTS, new int[]{grant ? 0 : -1}));
    }
}
