/*
 * Exercises PreferManager under Robolectric: the static calls act on the default store,
 * useDevice() works on a separate store, values come back with their stored type, and the fallback
 * is returned for a missing or removed key.
 */
package com.dc.angry.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dc.angry.utils.common.Utils;
import com.dc.angry.utils.sp.PreferManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PreferManagerTest {

    @Before
    public void setUp() {
        Utils.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void defaultAndDeviceStoresKeepTheirOwnValues() {
        PreferManager.set("k", "default");
        PreferManager.useDevice().set("k", "device");

        // The same key holds a different value in each store, and the static get and useDefault()
        // both read the default one.
        assertEquals("default", PreferManager.get("k", ""));
        assertEquals("default", PreferManager.useDefault().get("k", ""));
        assertEquals("device", PreferManager.useDevice().get("k", ""));
        assertEquals("none", PreferManager.useDevice().get("other", "none"));
    }

    @Test
    public void valuesComeBackWithTheirTypeAndRemoveGivesTheOldValue() {
        PreferManager.set("count", 3);
        PreferManager.set("flag", true);
        PreferManager.set("time", 5L);

        // Assigning to an int makes the generic return type Integer; the explicit witness and the
        // casts below fix the type where there is no target to infer it from.
        int count = PreferManager.get("count", 0);
        assertEquals(3, count);
        assertTrue(PreferManager.<Boolean>get("flag", false));
        assertEquals(5L, (long) PreferManager.get("time", 0L));

        // remove returns the value it deleted (3), and afterwards get falls back to -1.
        assertEquals(3, (int) PreferManager.remove("count", -1));
        assertEquals(-1, (int) PreferManager.get("count", -1));
    }
}
