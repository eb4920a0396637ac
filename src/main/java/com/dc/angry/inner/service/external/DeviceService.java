/*
 * Implements both IDeviceService and IDeviceInnerService in one class. It reads device, app and OS
 * facts from Android APIs and DeviceUtil, and keeps a few values set at run time: the engine
 * device id, client IP, virtual retail id and exit monitor. It stores the agreement flag and an
 * override device id in PreferManager, and wraps clipboard, media store and runtime permission
 * calls. Methods that go through context() need androidService injected first. isChineseMainland
 * stays false until onServiceLoad has run.
 */
package com.dc.angry.inner.service.external;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;
import com.dc.angry.api.interfaces.IExitMonitor;
import com.dc.angry.api.service.IServiceLifecycle;
import com.dc.angry.api.service.external.IAdjustMonitor;
import com.dc.angry.api.service.external.IAppsFlyer;
import com.dc.angry.api.service.external.IBigDataMonitorService;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.external.IMsaMdidService;
import com.dc.angry.api.service.external.IPackageService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IDeviceInnerService;
import com.dc.angry.api.service.internal.IDevicePushInnerService;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.base.arch.action.Action0;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.arch.func.Func0;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.utils.common.AppUtils;
import com.dc.angry.utils.common.DeviceUtil;
import com.dc.angry.utils.log.Agl;
import com.dc.angry.utils.sp.PreferManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * 设备信息、协议同意标记、退出处理、剪贴板与权限
 */
@ServiceProvider(IDeviceService.class)
@ServiceProvider(IDeviceInnerService.class)
public class DeviceService implements IServiceLifecycle<DeviceService.Config>, IDeviceService, IDeviceInnerService {

    /**
     * These are the preference keys for the agreement flag and the override device id. A stored
     * empty string means no override is set.
     */
    private static final String KEY_AGREE_PROTOCOL = "dc_agree_protocol";
    private static final String KEY_MOCK_DEVICE_ID = "dc_mock_device_id";
    /**
     * This request code is passed to requestPermissions and matched in the result subscription, so
     * only this service's own request completes the callback.
     */
    private static final int REQUEST_CODE_PERMISSION = 0x1091;

    /** GDPR 适用的国家和地区（欧盟、欧洲经济区、英国、瑞士） */
    private static final Set<String> GDPR_COUNTRIES = new HashSet<>(Arrays.asList(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT",
            "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO",
            "GB", "CH"));

    /**
     * The optional services mAppsFlyer, mAdjustMonitor, msaMdidService and mPackageService are
     * null-checked where they are used, and calls fall back to empty strings. androidService is
     * not null-checked.
     */
    IAndroidService androidService;
    IAppsFlyer mAppsFlyer;
    IAdjustMonitor mAdjustMonitor;
    IDevicePushInnerService devicePushInnerService;
    IMsaMdidService msaMdidService;
    IPackageService mPackageService;
    IBigDataMonitorService mBigDataMonitorService;

    private Config mConfig;
    /**
     * These fields are volatile, so a value set on one thread is seen on others without locking;
     * each one is read and written as a single reference.
     */
    private volatile String mEngineDeviceId;
    private volatile String mClientIp;
    private volatile String mVirtualRetailId;
    private volatile IExitMonitor mExitMonitor;

    @Override
    public void onServiceLoad(Config config) {
        // A null config becomes Config(false), so after load isChineseMainland reflects the
        // config, or false.
        mConfig = config == null ? new Config(false) : config;
    }

    @Override
    public void onServiceStart() {
    }

    @Override
    public void onServiceUnload() {
    }

    /**
     * Every Context-based method goes through here, so each of them depends on androidService
     * being injected.
     */
    private Context context() {
        return androidService.getContext();
    }

    // ---------------- ids ----------------

    @Override
    public String getDcDeviceId() {
        // A non-empty override stored by mockDeviceId wins over DeviceUtil's id. For example,
        // after mockDeviceId("abc") this returns "abc" until mockDeviceId(null) stores the empty
        // string again.
        String mock = PreferManager.get(KEY_MOCK_DEVICE_ID, "");
        if (!TextUtils.isEmpty(mock)) {
            return mock;
        }
        return DeviceUtil.getDeviceId();
    }

    @Override
    public boolean isDeviceIdFromCache() {
        // This is true exactly when getDcDeviceId would return the stored override instead of
        // DeviceUtil's id.
        return !TextUtils.isEmpty(PreferManager.get(KEY_MOCK_DEVICE_ID, ""));
    }

    @Override
    public void mockDeviceId(String deviceId) {
        // A null id is stored as the empty string, which clears the override.
        PreferManager.set(KEY_MOCK_DEVICE_ID, deviceId == null ? "" : deviceId);
    }

    @Override
    public String getAndroidId() {
        return DeviceUtil.getAndroidID();
    }

    @Override
    public String getMacAddress() {
        try {
            // Only the interface named wlan0, in any case, is used. If there is none, or anything
            // throws, the result is the empty string.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(ni.getName())) {
                    continue;
                }
                byte[] mac = ni.getHardwareAddress();
                if (mac == null) {
                    // A wlan0 without a readable hardware address returns empty at once; no other
                    // interface is tried.
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // Each byte becomes two upper-case hex digits, and the digits are joined by
                    // colons. For example, the bytes 0x0A and 0xFF give "0A:FF", since Formatter
                    // treats a negative byte as unsigned.
                    sb.append(String.format("%02X", b));
                }
                return sb.toString();
            }
        } catch (Throwable t) {
            Agl.d("getMacAddress failed: %s", t);
        }
        return "";
    }

    @Override
    public String getIpAddress() {
        try {
            // The method returns the first non-loopback IPv4 address in enumeration order and
            // skips IPv6. If nothing is found or anything throws, it returns an empty string.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Throwable t) {
            Agl.d("getIpAddress failed: %s", t);
        }
        return "";
    }

    @Override
    public String getIMEI() {
        return DeviceUtil.getIMEI();
    }

    @Override
    public String getIMSI() {
        // Any throwable, such as a SecurityException when phone permission is missing, gives an
        // empty string, as does a null subscriber id.
        try {
            TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = tm == null ? null : tm.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (Throwable t) {
            return "";
        }
    }

    @Override
    public String getPackageName() {
        return context().getPackageName();
    }

    @Override
    public String getPackageResourcePath() {
        return context().getPackageResourcePath();
    }

    @Override
    public void setEngineDeviceId(String engineDeviceId) {
        // The id is stored as given, null included, and getEngineDeviceId returns null until this
        // has been called.
        mEngineDeviceId = engineDeviceId;
    }

    @Override
    public String getEngineDeviceId() {
        return mEngineDeviceId;
    }

    @Override
    public String getAdjustId() {
        // Returns an empty string when no Adjust monitor has been injected; otherwise the
        // monitor's own value, which may itself be null.
        return mAdjustMonitor == null ? "" : mAdjustMonitor.getAdjustId();
    }

    @Override
    public String getAppsflyerId() {
        return mAppsFlyer == null ? "" : mAppsFlyer.getAfId();
    }

    @Override
    public void getAaid(Action1<String> callback) {
        // 广告 ID 由 Google Play 服务提供；没有时返回空
        callback.call("");
    }

    @Override
    public void getAfPreInstalled(Action1<String> resultAction1) {
        // Without the service the callback gets an empty string at once. Otherwise it runs when
        // the task settles, with the result on success and an empty string on error.
        if (mAppsFlyer == null) {
            resultAction1.call("");
            return;
        }
        mAppsFlyer.getAfPreInstalled().await(new Tasker.StubAwait<String>() {
            @Override
            public void onSuccess(String s) {
                resultAction1.call(s);
            }

            @Override
            public void onError(Throwable e) {
                resultAction1.call("");
            }
        });
    }

    @Override
    public void getOaid(Action1<String> resultAction1) {
        // This follows the same pattern as getAfPreInstalled: empty when the service is missing or
        // the task fails.
        if (msaMdidService == null) {
            resultAction1.call("");
            return;
        }
        msaMdidService.getMdidOaid().await(new Tasker.StubAwait<String>() {
            @Override
            public void onSuccess(String s) {
                resultAction1.call(s);
            }

            @Override
            public void onError(Throwable e) {
                resultAction1.call("");
            }
        });
    }

    // ---------------- app and os ----------------

    private PackageInfo packageInfo() {
        // Looks up this app's own package. A NameNotFoundException yields null, which both version
        // getters turn into an empty string.
        try {
            return context().getPackageManager().getPackageInfo(context().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    @Override
    public String getClientVersion() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    @Override
    public String getClientVersionCode() {
        PackageInfo info = packageInfo();
        // The int versionCode is turned into decimal text, so 42 becomes "42".
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    @Override
    public String getDeviceType() {
        return DeviceUtil.getModel();
    }

    @Override
    public String getDeviceOs() {
        return "android";
    }

    @Override
    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    @Override
    public String getDeviceLanguageCode() {
        return Locale.getDefault().getLanguage().toLowerCase(Locale.ROOT);
    }

    @Override
    public String getDeviceLanguage() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage().toLowerCase(Locale.ROOT);
        String country = locale.getCountry().toLowerCase(Locale.ROOT);
        // The language and country come from the default locale in lower case. For example, en_US
        // gives "en-us", and a locale with no country gives just "en".
        return TextUtils.isEmpty(country) ? language : language + "-" + country;
    }

    @Override
    public String getDeviceCountryCode() {
        // The SIM country is preferred, upper-cased. If it is empty or null, or the lookup throws,
        // the method falls back to the default locale's country, which can itself be empty.
        try {
            TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
            String country = tm == null ? null : tm.getSimCountryIso();
            if (!TextUtils.isEmpty(country)) {
                return country.toUpperCase(Locale.ROOT);
            }
        } catch (Throwable ignored) {
        }
        return Locale.getDefault().getCountry().toUpperCase(Locale.ROOT);
    }

    @Override
    public boolean isGDPRPermissionRequired() {
        // The match is exact on the upper-case code. For example, a SIM country of "de" becomes
        // "DE" and is found, while an empty code never matches.
        return GDPR_COUNTRIES.contains(getDeviceCountryCode());
    }

    @Override
    public boolean isChineseMainland() {
        // This returns false before onServiceLoad, because mConfig is still null then.
        return mConfig != null && mConfig.isChineseMainland;
    }

    @Override
    public String getVirtualRetailId() {
        // A non-empty value from setVirtualRetailId overrides the package service's retail id.
        // With neither present, the result is empty.
        if (!TextUtils.isEmpty(mVirtualRetailId)) {
            return mVirtualRetailId;
        }
        return mPackageService == null ? "" : mPackageService.getRetailId();
    }

    @Override
    public void setVirtualRetailId(String virtualRetailId) {
        mVirtualRetailId = virtualRetailId;
    }

    @Override
    public void updateClientIp(String clientIp) {
        // Null or empty input is ignored, so the last non-empty IP is kept.
        if (!TextUtils.isEmpty(clientIp)) {
            mClientIp = clientIp;
        }
    }

    @Override
    public String getClientIPAddress() {
        return mClientIp == null ? "" : mClientIp;
    }

    @Override
    public String getEngineInfo(String engineName) {
        return DeviceUtil.getEngineInfo(engineName);
    }

    @Override
    public String getNetworkCode() {
        try {
            TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
            String operator = tm == null ? null : tm.getNetworkOperator();
            return operator == null ? "" : operator;
        } catch (Throwable t) {
            return "";
        }
    }

    @Override
    public String getNetworkType() {
        // The active network maps to NONE, WIFI, ETHERNET, MOBILE or UNKNOWN. A missing manager,
        // or a network that is not connected, gives NONE.
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        if (info.getType() == ConnectivityManager.TYPE_ETHERNET) {
            return "ETHERNET";
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return "MOBILE";
        }
        return "UNKNOWN";
    }

    @Override
    public boolean isSupportGoogleServices() {
        try {
            // The presence of the com.google.android.gms package counts as support; neither its
            // version nor whether it is enabled is checked.
            context().getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public int isEmulator() {
        // Null build fields become empty strings, so the string tests below cannot throw.
        String fingerprint = Build.FINGERPRINT == null ? "" : Build.FINGERPRINT;
        String model = Build.MODEL == null ? "" : Build.MODEL;
        String product = Build.PRODUCT == null ? "" : Build.PRODUCT;
        // Any single match among these build properties marks an emulator, and the result is
        // reported as an int flag of 1 or 0.
        boolean emulator = fingerprint.startsWith("generic") || fingerprint.startsWith("unknown")
                || fingerprint.contains("emulator") || model.contains("google_sdk") || model.contains("Emulator")
                || model.contains("Android SDK built for") || product.contains("sdk") || "goldfish".equals(Build.HARDWARE)
                || "ranchu".equals(Build.HARDWARE);
        return emulator ? 1 : 0;
    }

    @Override
    public int isAndroidOnPC() {
        PackageManager pm = context().getPackageManager();
        // Returns 1 when any of the three named system features is present, otherwise 0.
        return pm.hasSystemFeature("org.chromium.arc") || pm.hasSystemFeature("org.chromium.arc.device_management")
                || pm.hasSystemFeature("android.hardware.type.pc") ? 1 : 0;
    }

    @Override
    public boolean isRoot() {
        // Only the existence of these fixed su paths is checked, and the first one found returns
        // true.
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su",
                "/system/bin/failsafe/su", "/data/local/su", "/data/local/xbin/su", "/data/local/bin/su"};
        for (String path : paths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    // ---------------- screen ----------------

    @Override
    public SafeRectArea getSafeRectArea() {
        Activity activity = androidService.getActivity();
        // DisplayCutout needs API 28 (P). On older versions, or with no activity, no insets or no
        // cutout, all four insets are zero.
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
            DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
            if (cutout != null) {
                return new SafeRectArea(cutout.getSafeInsetLeft(), cutout.getSafeInsetRight(),
                        cutout.getSafeInsetTop(), cutout.getSafeInsetBottom());
            }
        }
        return new SafeRectArea(0, 0, 0, 0);
    }

    @Override
    public boolean isNotchScreen() {
        SafeRectArea area = getSafeRectArea();
        // True when any of the four safe insets is positive. Zero on every side, including the
        // fallback, gives false.
        return area.left > 0 || area.right > 0 || area.top > 0 || area.bottom > 0;
    }

    @Override
    public void hideBar() {
        Activity activity = androidService.getActivity();
        if (activity == null) {
            return;
        }
        // The flags are set on the UI thread, because view changes must run there.
        // IMMERSIVE_STICKY lets bars revealed by a swipe hide again on their own.
        activity.runOnUiThread(() -> activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN));
    }

    // ---------------- exit ----------------

    @Override
    public void registerExitMonitor(IExitMonitor value) {
        // Only one monitor is held at a time, so registering again replaces the earlier one.
        mExitMonitor = value;
    }

    @Override
    public void registerExitMonitor(Func0<Boolean> monitor) {
        // The wrapper never provides its own UI, and the function is called afresh each time
        // exit() runs.
        mExitMonitor = new IExitMonitor() {
            @Override
            public boolean willThirdPartInvokeExit() {
                return monitor.call();
            }

            @Override
            public boolean isProvideUI() {
                return false;
            }
        };
    }

    @Override
    public void unregisterExitMonitor() {
        mExitMonitor = null;
    }

    /**
     * 有第三方关心退出时，返回键交给游戏（经 app_key_event），由游戏调用 exit
     */
    @Override
    public boolean careAboutExit() {
        return mExitMonitor != null;
    }

    @Override
    public boolean provideExitUI() {
        // The volatile field is read once into a local, so the null check and the call use the
        // same monitor even if another thread unregisters in between.
        IExitMonitor monitor = mExitMonitor;
        return monitor != null && monitor.isProvideUI();
    }

    @Override
    public void exit() {
        IExitMonitor monitor = mExitMonitor;
        // If the monitor reports that the third party will perform the exit, this returns without
        // exiting. Otherwise, or when no monitor is set, the app exits.
        if (monitor != null && monitor.willThirdPartInvokeExit()) {
            return;
        }
        AppUtils.exitApp();
    }

    @Override
    public void relaunchApplication() {
        Context context = context();
        // A fresh task is started from the launch intent before exiting. With no launch intent the
        // app still exits, but it does not restart.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
        AppUtils.exitApp();
    }

    // ---------------- protocol ----------------

    @Override
    public boolean isAgreeProtocol() {
        // The flag defaults to false until setAgreeProtocol stores a value.
        return PreferManager.get(KEY_AGREE_PROTOCOL, false);
    }

    @Override
    public void setAgreeProtocol(boolean isAgree) {
        PreferManager.set(KEY_AGREE_PROTOCOL, isAgree);
    }

    // ---------------- hardware ----------------

    @Override
    public float getDeviceVolume() {
        AudioManager am = (AudioManager) context().getSystemService(Context.AUDIO_SERVICE);
        int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // This is the music stream volume as a fraction of its maximum, so 5 of 15 gives about
        // 0.33. A maximum of zero or less gives 0, which avoids dividing by zero.
        return max <= 0 ? 0f : (float) am.getStreamVolume(AudioManager.STREAM_MUSIC) / max;
    }

    @Override
    public ITask<Boolean> isMuted() {
        return Tasker.just(() -> {
            AudioManager am = (AudioManager) context().getSystemService(Context.AUDIO_SERVICE);
            // The device counts as muted when the ringer is silent or vibrate, or when the music
            // stream volume is 0.
            return am.getRingerMode() != AudioManager.RINGER_MODE_NORMAL
                    || am.getStreamVolume(AudioManager.STREAM_MUSIC) == 0;
        }).toTask();
    }

    @Override
    public float getPower() {
        BatteryManager bm = (BatteryManager) context().getSystemService(Context.BATTERY_SERVICE);
        // The capacity is a percentage, so 85 becomes 0.85; a missing manager gives 0.
        return bm == null ? 0f : bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY) / 100f;
    }

    @Override
    public long getCPUMinFrequency() {
        return readCpuFrequency("cpuinfo_min_freq");
    }

    @Override
    public long getCPUMaxFrequency() {
        return readCpuFrequency("cpuinfo_max_freq");
    }

    private static long readCpuFrequency(String name) {
        // Reads the first line of cpu0's cpufreq file and parses it as a long. A missing file, an
        // empty file or text that does not parse returns 0.
        try (BufferedReader reader = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/" + name))) {
            String line = reader.readLine();
            return line == null ? 0 : Long.parseLong(line.trim());
        } catch (Throwable t) {
            return 0;
        }
    }

    @Override
    public long getTotalMemory() {
        ActivityManager am = (ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.totalMem;
    }

    @Override
    public DcMemory getCurrentMemory() {
        Debug.MemoryInfo info = new Debug.MemoryInfo();
        Debug.getMemoryInfo(info);
        DcMemory memory = new DcMemory();
        // getTotalPss is in kilobytes, so dividing by 1024 gives megabytes. totalMem is in bytes
        // and is divided twice, so 4294967296 bytes gives 4096.
        memory.uniqueMemory = info.getTotalPss() / 1024f;
        memory.totalMemory = getTotalMemory() / 1024f / 1024f;
        return memory;
    }

    @Override
    public boolean isStorageEnough(long sizeMb) {
        StatFs statFs = new StatFs(context().getFilesDir().getAbsolutePath());
        // Free bytes on the internal files directory are compared with sizeMb in bytes, so 100
        // becomes 104857600. The multiplication is done in long.
        return statFs.getAvailableBytes() >= sizeMb * 1024L * 1024L;
    }

    @Override
    public void setMemoryWarningMonitor(Action0 action) {
        // Each call adds another subscription. The action fires for trim levels at or above
        // TRIM_MEMORY_RUNNING_LOW.
        androidService.getLifeCycle().getOnTrimMemory().subscribe(level -> {
            if (level >= android.content.ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW) {
                action.call();
            }
        });
    }

    @Override
    public ITask<Void> saveImageToPhoto(String path) {
        // The file is copied into the shared image collection inside a task. The MIME type is
        // image/png for a name ending in .png, in any case, and image/jpeg for anything else.
        return Tasker.<Void>just(() -> {
            File file = new File(path);
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
            values.put(MediaStore.Images.Media.MIME_TYPE, path.toLowerCase(Locale.ROOT).endsWith(".png") ? "image/png" : "image/jpeg");
            // RELATIVE_PATH exists only from API 29 (Q), where the image goes under the Pictures
            // directory. On older versions the media store chooses the placement.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            }
            Uri uri = context().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // A failed insert ends the task with IllegalStateException before any bytes are
            // copied. An I/O error during the copy becomes an UncheckedIOException.
            if (uri == null) {
                throw new IllegalStateException("cannot insert image: " + path);
            }
            try (FileInputStream in = new FileInputStream(file);
                 OutputStream out = context().getContentResolver().openOutputStream(uri)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return null;
        }).toTask();
    }

    // ---------------- clipboard ----------------

    @Override
    public void copyClipboard(String text) {
        ClipboardManager cm = (ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE);
        // The primary clip is replaced with plain text labelled "text".
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    @Override
    public String pasteClipboard() {
        ClipboardManager cm = (ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = cm.getPrimaryClip();
        // Only the first item is read, coerced to text. An empty or missing clip gives an empty
        // string.
        if (clip == null || clip.getItemCount() == 0) {
            return "";
        }
        CharSequence text = clip.getItemAt(0).coerceToText(context());
        return text == null ? "" : text.toString();
    }

    // ---------------- permissions ----------------

    @Override
    public boolean isPermissionGranted(List<String> permissions) {
        // Returns true only if every permission is granted, so an empty list returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void requestPermission(List<String> permissions, Action1<Boolean> callback) {
        Activity activity = androidService.getActivity();
        // Returns at once when everything is already granted or no activity is available, passing
        // the current grant state to the callback.
        if (isPermissionGranted(permissions) || activity == null) {
            callback.call(isPermissionGranted(permissions));
            return;
        }
        // The one-element array lets the subscriber reach its own dispose action, which is stored
        // only after subscribe returns. Results with other request codes are ignored and leave the
        // subscription in place.
        Action0[] dispose = new Action0[1];
        dispose[0] = androidService.getLifeCycle().getOnRequestPermissionsResult().subscribe(code -> {
            if (code == REQUEST_CODE_PERMISSION) {
                dispose[0].call();
                // The grant state is checked again instead of being read from the result, so the
                // callback reports whether every permission is now granted.
                callback.call(isPermissionGranted(permissions));
            }
        });
        ActivityCompat.requestPermissions(activity, permissions.toArray(new String[0]), REQUEST_CODE_PERMISSION);
    }

    /**
     * 配置节 "package"
     */
    public static class Config {
        /** 是否中国大陆的包 */
        private final boolean isChineseMainland;

        /**
         * The JSON key is_chinese_mainland is bound to the constructor argument, so the parsed
         * flag lives in a final field that is never changed afterwards.
         */
        @JSONCreator
        public Config(@JSONField(name = "is_chinese_mainland") boolean isChineseMainland) {
            this.isChineseMainland = isChineseMainland;
        }
    }
}
