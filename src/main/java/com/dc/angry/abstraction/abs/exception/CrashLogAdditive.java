/*
 * Collects device, app, user and role details into a key-value map and appends them to the message
 * of any crashing throwable, then passes it on to the handler that was in place before. There is
 * one shared instance, and inject() must be called on it first. That call fills the service
 * fields, starts a background fill of the default values and, 200 ms later on the UI handler,
 * installs the crash hook. Callers can add their own entries with putParam at any time.
 */
package com.dc.angry.abstraction.abs.exception;

import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.dc.angry.abstraction.InjectSer;
import com.dc.angry.abstraction.InjectUtil;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.external.IPackageService;
import com.dc.angry.api.service.internal.IGameInfoCacheService;
import com.dc.angry.api.service.internal.IUserService;
import com.dc.angry.utils.common.UIHandler;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class CrashLogAdditive {

    private static final CrashLogAdditive INSTANCE = new CrashLogAdditive();

    public static final String KEY_ROLE_ID = "Role id";
    public static final String KEY_CRASH_TIME = "Crash time";
    public static final String KEY_APP_KEY = "App key";
    public static final String KEY_SDK_VERSION = "Sdk version";
    public static final String KEY_DEVICE_MODEL = "Device model";
    public static final String KEY_DEVICE_BRAND = "Device brand";
    public static final String KEY_OS_VERSION = "Os version";
    public static final String KEY_RUNNING_TIME = "Running time";

    public static final String KEY_DEVICE_ID = "Device id";
    public static final String KEY_USER_ID = "User id";

    /**
     * Key-to-value extras printed into crash messages; a later put with the same key replaces the
     * earlier value.
     */
    private final Map<String, String> mErrorArgs = new HashMap<>();

    public static CrashLogAdditive getInstance() {
        return INSTANCE;
    }

    @InjectSer
    public IGameInfoCacheService mGameInfoCacheService;

    @InjectSer
    public IDeviceService mDeviceService;

    @InjectSer
    public IPackageService mPackageService;

    @InjectSer
    public IUserService mUserService;

    /**
     * Taken when the single instance is built, on first use of the class, and used as the base for
     * the reported running time.
     */
    private final long appStartTime;

    private CrashLogAdditive() {
        appStartTime = SystemClock.elapsedRealtime();

    }

    public void inject() {
        InjectUtil.Companion.inject(this);
        addDefaultCrashParam();
        // The hook is installed after a delay, so an uncaught exception within these 200 ms does
        // not get the extras.
        UIHandler.INSTANCE.postDelay(this::setupDefaultCrashHandle, 200);
    }

    public void putParam(String key, String value) {
        mErrorArgs.put(key, value);
    }

    /**
     * Refreshes the running time (1500 ms after start gives "1500ms") and the wall-clock crash
     * time in ms. It then writes one "key\t: value" line per entry, skipping entries whose key or
     * value is empty; line order follows HashMap iteration and is not fixed.
     */
    public String generateExtras() {
        //添加额外数据
        putParam(KEY_RUNNING_TIME, String.valueOf(SystemClock.elapsedRealtime() - appStartTime) + "ms");
        putParam(KEY_CRASH_TIME, String.valueOf(System.currentTimeMillis()));

        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : mErrorArgs.entrySet()) {
            if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                sb.append(entry.getKey());
                sb.append("\t: ");
                sb.append(entry.getValue());
                sb.append("\n");
            }
        }
        return sb.toString();
    }

    private void addDefaultCrashParam() {
        // Values are read off the UI thread; until this task runs, generateExtras reports only the
        // time entries and anything callers added.
        UIHandler.INSTANCE.runOnSubThread(() -> {
            putParam(KEY_DEVICE_ID, mDeviceService.getDcDeviceId());
            putParam(KEY_APP_KEY, mPackageService.getAppKey());
            putParam(KEY_USER_ID, mUserService.getUserId());

            putParam(KEY_SDK_VERSION, "3.2.9-rc.62");
            putParam(KEY_DEVICE_MODEL, Build.MODEL);
            putParam(KEY_DEVICE_BRAND, Build.BRAND);
            putParam(KEY_OS_VERSION, Build.VERSION.SDK_INT + "");
            // The role id is added only if a cached role exists when this task runs; a role cached
            // later is not picked up here.
            if (mGameInfoCacheService != null && mGameInfoCacheService.getCachedRoleInfo() != null) {
                putParam(KEY_ROLE_ID, mGameInfoCacheService.getCachedRoleInfo().roleId);
            }

        });
    }

    private void setupDefaultCrashHandle() {
        final Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Wraps whatever default handler existed before, so that handler still runs after the
        // message is extended.
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> {
            try {
                String message = ex.getMessage();
                Field detailMessageField = Throwable.class.getDeclaredField("detailMessage");
                detailMessageField.setAccessible(true);

                // Overwrites the throwable's private message field through reflection so the
                // extras follow the original message, ending with the text "Caused by". Any
                // failure here is ignored so the previous handler is still called.
                detailMessageField.set(ex, message + "\n" + generateExtras() + "Caused by");
            } catch (Throwable ignore) {
            }

            // If no handler existed before, nothing more is done with the exception here.
            if (defaultUncaughtExceptionHandler != null) {
                defaultUncaughtExceptionHandler.uncaughtException(thread, ex);
            }
        });
    }

}
