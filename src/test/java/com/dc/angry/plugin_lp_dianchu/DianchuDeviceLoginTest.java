package com.dc.angry.plugin_lp_dianchu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import com.dc.app.GameRun;
import com.dc.standin.server.StandinServer;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The login page's quick login: the device's id, the first the user centre knows, logs the device in. */
@RunWith(RobolectricTestRunner.class)
public class DianchuDeviceLoginTest extends DianchuGame {

    @Test
    public void theRegisteredAdIdLogsTheDeviceIn() throws Exception {
        // Play services with an ad id; no OAID service in this build
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gms);
        AdvertisingIdClient.deviceAdvertisingId = "AB12-CD34";
        String uid = StandinServer.shared().userCentre.addDevice("ab12cd34").uid;
        run = GameRun.start(LOGIN);
        run.until(o -> o.contains("login asked"), 5000);
        run.idle(500);
        click(R.id.dc_dialog_overseas_login_login);
        String out = run.until(o -> o.contains("cb 9 "), 20000);
        assertTrue(out, out.contains("cb 9 onSuccess {\"isTourist\":true") && out.contains("\"uid\":\"dc-" + uid + "\""));
        assertEquals("ab12cd34", lastAsked("usercenter/client/LoginDevice").json().getString("device_id"));
    }
}
