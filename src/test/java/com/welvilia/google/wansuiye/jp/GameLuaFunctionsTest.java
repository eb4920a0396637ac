/*
 * Runs Lua scripts that call the game's own base functions and checks what they print or leave
 * behind in Android and analytics state: a file's MD5 and free storage, the permission answer
 * passed to a callback, analytics events, and the window flags and view intent. Each test starts a
 * GameRun with its script, waits until the printed output holds a marker, then asserts. The run is
 * stopped in finally, so a failed assertion does not leave it running.
 */
package com.welvilia.google.wansuiye.jp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.appsflyer.AFInAppEventParameterName;
import com.appsflyer.AFInAppEventType;
import com.appsflyer.AppsFlyerLib;
import com.dc.app.GameRun;
import com.dc.app.LuaActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The game's own functions of the Lua library base (com.welvilia), called by the game script. */
@RunWith(RobolectricTestRunner.class)
public class GameLuaFunctionsTest {

    @Test
    public void fileMd5AndFreeStorage() throws Exception {
        // Holds the three bytes of abc, whose MD5 is asserted below.
        File file = File.createTempFile("md5", ".txt");
        file.deleteOnExit();
        Files.write(file.toPath(), "abc".getBytes(StandardCharsets.UTF_8));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Block counts 100 total, 50 free and 25 available for the external storage directory.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 50, 25);
        GameRun run = GameRun.start(String.join("\n",
                "print('md5=' .. tostring(base.getFileMd5('" + file.getPath() + "')))",
                "local md5, err = base.getFileMd5('/no/such/file')",
                "print('missing=' .. tostring(md5) .. ' ' .. err)",
                "print('free=' .. base.getFreeStorage())",
                "print('done')"));
        try {
            String out = run.until(o -> o.contains("done"), 5000);
            assertTrue(out, out.contains("md5=900150983cd24fb0d6963f7d28e17f72\n"));
            // A missing file gives nil plus an error message; only the message prefix is fixed.
            assertTrue(out, out.contains("missing=nil Get file MD5 exception: "));
            // Free storage counts available blocks, not free ones, in KB: 25 blocks × 4096 bytes /
            // 1024 = 100.
            assertTrue(out, out.contains("free=" + (25 * 4096 / 1024) + "\n"));
        } finally {
            run.stop();
        }
    }

    @Test
    public void permissionAnswerReachesTheCallback() throws Exception {
        GameRun run = GameRun.start(String.join("\n",
                "base.requestpermission(function(r) print('permission=' .. r.statusCode) end)"));
        try {
            LuaActivity activity = run.game.get();
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            assertEquals(1, request.requestCode);
            assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
            // One of the two permissions is denied, so the callback gets statusCode 0.
            activity.onRequestPermissionsResult(1, request.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
            String out = run.until(o -> o.contains("permission="), 3000);
            assertTrue(out, out.contains("permission=0\n"));
            // Answering again with all granted calls the same Lua callback a second time, now with
            // statusCode 1.
            activity.onRequestPermissionsResult(1, request.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
            // Waits for permission=1 rather than permission=, since the output already holds the
            // first answer.
            out = run.until(o -> o.contains("permission=1"), 3000);
            assertTrue(out, out.contains("permission=1\n"));
        } finally {
            run.stop();
        }
    }

    @Test
    public void vipLevelLoginAndPaymentGoToAnalytics() throws Exception {
        GameRun run = GameRun.start("base.roleviplvup('7') base.register('uid-1') base.spPay(4.99, 'USD', 'order-1') print('done')");
        try {
            run.until(o -> o.contains("done"), 5000);
            run.idle(200);
            // Keyed by event name, so a name logged twice keeps only its last parameters.
            Map<String, Bundle> firebase = new HashMap<>();
            for (FirebaseAnalytics.Event event : FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).events) {
                firebase.put(event.name, event.params);
            }
            assertEquals("7", firebase.get("viplvup").getString("level"));
            // The vip event also carries a non-empty device id that the script never passed.
            assertTrue(!firebase.get("viplvup").getString("dc_device_id").isEmpty());
            assertEquals("uid-1", firebase.get("login").getString("uid"));
            assertEquals("USD", firebase.get(FirebaseAnalytics.Event.PURCHASE).getString(FirebaseAnalytics.Param.CURRENCY));
            // Zero tolerance: the 4.99 passed from Lua must arrive as exactly 4.99f.
            assertEquals(4.99f, firebase.get(FirebaseAnalytics.Event.PURCHASE).getFloat(FirebaseAnalytics.Param.VALUE), 0);

            List<AppsFlyerLib.Event> appsFlyer = AppsFlyerLib.getInstance().events;
            // Login comes first and the purchase second in the AppsFlyer list.
            assertEquals("af_login", appsFlyer.get(0).name);
            assertEquals("uid-1", appsFlyer.get(0).values.get("af_customer_user_id"));
            assertEquals(AFInAppEventType.PURCHASE, appsFlyer.get(1).name);
            // assertEquals on objects, so the revenue must be stored as a Float; a Double 4.99
            // would not be equal.
            assertEquals(4.99f, appsFlyer.get(1).values.get(AFInAppEventParameterName.REVENUE));
            assertEquals("order-1", appsFlyer.get(1).values.get("af_order_id"));
        } finally {
            run.stop();
        }
    }

    @Test
    public void screenAndActivityFunctions() throws Exception {
        GameRun run = GameRun.start("base.hideBar() base.twitterHome() print('done')");
        try {
            run.until(o -> o.contains("done"), 5000);
            run.idle(200);
            LuaActivity activity = run.game.get();
            int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
            // hideBar must set both the sticky immersive and the fullscreen flags; other bits are
            // masked off.
            assertEquals(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY, flags & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            assertEquals(View.SYSTEM_UI_FLAG_FULLSCREEN, flags & View.SYSTEM_UI_FLAG_FULLSCREEN);
            // The Twitter intent is the last one sent outside the app; only its prefix is checked,
            // as the user id follows it.
            Intent twitter = run.outside.get(run.outside.size() - 1);
            assertEquals(Intent.ACTION_VIEW, twitter.getAction());
            assertTrue(twitter.getDataString(), twitter.getDataString().startsWith("twitter://user?user_id="));
        } finally {
            run.stop();
        }
    }
}
