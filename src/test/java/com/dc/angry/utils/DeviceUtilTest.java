/*
 * Runs DeviceUtil under Robolectric with each test setting ANDROID_ID itself: a usable Android ID
 * becomes the device ID and stays fixed after the first read, while a rejected one gives a
 * 32-character random ID of type uuid that is also kept.
 */
package com.dc.angry.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.provider.Settings;

import com.dc.angry.utils.common.DeviceUtil;
import com.dc.angry.utils.common.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceUtilTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Gives Utils the test application before each test calls into the utilities.
        Utils.init(app);
    }

    private void setAndroidId(String id) {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, id);
    }

    @Test
    public void androidIdIsTakenAndKeptOnceStored() {
        setAndroidId("1a2b3c4d5e6f7a8b");

        assertEquals("1a2b3c4d5e6f7a8b", DeviceUtil.getDeviceId());
        assertEquals("android_id", DeviceUtil.getDeviceIdType());

        setAndroidId("9999aaaa8888bbbb");
        // Changing the setting after the first read leaves the result as it was, so the first ID
        // is kept rather than read again.
        assertEquals("1a2b3c4d5e6f7a8b", DeviceUtil.getDeviceId());
    }

    @Test
    public void dirtyAndroidIdFallsBackToARandomId() {
        // A value the code rejects as an Android ID sends it down the fallback path.
        setAndroidId("0000-0000-0000");

        String id = DeviceUtil.getDeviceId();

        assertEquals("uuid", DeviceUtil.getDeviceIdType());
        assertEquals(32, id.length());
        // The fallback ID is kept too: a second call returns the same value, not a new random one.
        assertEquals(id, DeviceUtil.getDeviceId());
    }

    @Test
    public void randomIdIsNewEachTimeAndUuidStaysTheSame() {
        assertNotEquals(DeviceUtil.getRandomId(), DeviceUtil.getRandomId());
        assertEquals(DeviceUtil.getUUID(), DeviceUtil.getUUID());
    }
}
