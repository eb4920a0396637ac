/*
 * Static helpers for device details: a persistent device id, IMEI, Android id, MAC address, user
 * agent, model name, memory info and an MD5 hex digest. getDeviceId tries getIMEI, then
 * getAndroidId, then getMac, then a random UUID. It caches the first non-empty result, with its
 * type, in the "DCDeviceId" preferences, so later calls return it unchanged. The id readers catch
 * and log their own exceptions instead of throwing them.
 */
package com.dc.admonitor.sdk.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class Tools {
    private static final String TAG = Tools.class.getSimpleName();

    public static String getDeviceId(Context context) {
        SharedPreferences preference = context.getSharedPreferences("DCDeviceId", Context.MODE_PRIVATE);
        // An empty stored value means nothing is cached yet, so the lookup chain runs. deviceType
        // is written beside deviceId but is not read here.
        String deviceId = preference.getString("deviceId", "");
        if (!"".equals(deviceId)) {
            return deviceId;
        }

        SharedPreferences.Editor editor = preference.edit();
        String imei = Tools.getIMEI(context);
        if (!TextUtils.isEmpty(imei)) {
            deviceId = imei;
            editor.putString("deviceId", deviceId);
            editor.putString("deviceType", "imei");
            editor.apply();
            return deviceId;
        }

        String androidId = Tools.getAndroidId(context);
        if (!TextUtils.isEmpty(androidId)) {
            deviceId = androidId;
            editor.putString("deviceId", deviceId);
            editor.putString("deviceType", "android_id");
            editor.apply();
            return deviceId;
        }

        String mac = Tools.getMac();
        if (!TextUtils.isEmpty(mac)) {
            deviceId = mac;
            editor.putString("deviceId", deviceId);
            editor.putString("deviceType", "macAddress");
            editor.apply();
            return deviceId;
        }

        try {
            // Last resort: the UUID with its four dashes removed, which leaves 32 hex characters.
            // Unlike the hardware ids, a new value is made if the preferences are cleared.
            UUID uuid = UUID.randomUUID();
            deviceId = uuid.toString().replace("-", "");
        } catch (Exception e) {
            Log.e(TAG, "getDeviceId randomUUID failed. ");
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(deviceId)) {
            editor.putString("deviceId", deviceId);
            editor.putString("deviceType", "uuid");
            editor.apply();
            return deviceId;
        }

        return deviceId;
    }

    /**
     * On API 26 and above it calls getImei directly, on API 21 to 25 it reaches getImei through
     * reflection, and on older versions it skips this step. It then falls back to getDeviceId when
     * the result is null, empty or all zeros; for example, "000000000000000" strips to "" and
     * triggers the fallback. Exceptions such as a missing phone-state permission are logged, so
     * the result may be "", null or the fallback's value.
     */
    public static String getIMEI(Context context) {
        String imei = "";
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                imei = telephonyManager.getImei();
            } catch (Exception e) {
                Log.e(TAG, "getIMEI failed: ", e);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                Method method = TelephonyManager.class.getDeclaredMethod("getImei");
                method.setAccessible(true);
                imei = (String) method.invoke(telephonyManager);

            } catch (Exception e) {
                Log.e(TAG, "getIMEI failed: ", e);
            }
        }
        if (TextUtils.isEmpty(imei) || imei.replaceAll("0", "").trim().length() == 0) {
            try {
                imei = telephonyManager.getDeviceId();
            } catch (Exception e) {
                Log.e(TAG, "getIMEI failed: ", e);
            }
        }

        return imei;
    }

    /**
     * Reads the ANDROID_ID setting. A thrown exception is logged and gives "", while a missing
     * setting can give null.
     */
    private static String getAndroidId(Context context) {
        String androidId = "";
        try {
            androidId = Settings.System.getString(context.getContentResolver(), Settings.System.ANDROID_ID);
        } catch (Exception e) {
            Log.e(TAG, "getDeviceId getAndroidId failed. ");
            e.printStackTrace();
        }

        return androidId;
    }

    /**
     * Returns the platform's http.agent system property, which may be null.
     */
    public static String getUseragent() {
        return System.getProperty("http.agent");
    }

    public static String getMozillaAgent() {
        return "null";
    }

    /**
     * 获取设备的MAC
     */
    public static String getMac() {
        // Tries eth1 first, then wlan0. A missing interface is turned into a NullPointerException
        // so it shares the catch that returns "".
        String strMac = "";

        try {
            StringBuilder builder = new StringBuilder();
            NetworkInterface networkInterface = NetworkInterface.getByName("eth1");
            if (null == networkInterface) {
                networkInterface = NetworkInterface.getByName("wlan0");
            }

            if (null == networkInterface) {
                throw new NullPointerException("networkInterface == null");
            }

            // getHardwareAddress can return null, which the loop turns into a caught
            // NullPointerException.
            byte[] macByte = networkInterface.getHardwareAddress();

            for (byte b : macByte) {
                // Each byte becomes two uppercase hex digits and a colon. For example, bytes 0x0A
                // and 0xFF give "0A:FF:", and removing the trailing colon below gives "0A:FF".
                builder.append(String.format("%02X:", b));
            }

            if (builder.length() > 0) {
                builder.deleteCharAt(builder.length() - 1);
            }
            strMac = builder.toString();
        } catch (SocketException | NullPointerException e) {
            Log.e(TAG, "getDeviceId getMac failed. ");
            e.printStackTrace();
        }

        return strMac;
    }

    /**
     * Returns "" for null or empty input. Otherwise it returns the 32-character lowercase hex MD5
     * of the input's default-charset bytes.
     */
    public static String md5(String input) {
        if (TextUtils.isEmpty(input)) {
            return "";
        }

        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] digest = messageDigest.digest(input.getBytes());
            StringBuilder builder = new StringBuilder();
            for (byte b: digest) {
                // b & 0xff maps a negative byte into 0 to 255, so -1 becomes "ff". One-digit
                // values are padded, so 0x0A becomes "0a".
                String str = Integer.toHexString(b & 0xff);
                if (str.length() == 1) {
                    str = "0" + str;
                }
                builder.append(str);
            }

            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * If the ActivityManager is unavailable, the returned MemoryInfo keeps its default zero
     * fields.
     */
    public static ActivityManager.MemoryInfo getMemoryInfo(Context context) {
        ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            activityManager.getMemoryInfo(outInfo);
        }

        return outInfo;
    }

    /**
     * Removes all whitespace, so "Pixel 7 Pro" becomes "Pixel7Pro". A null model yields "".
     */
    public static String getModel() {
        String model = Build.MODEL;

        if (model != null) {
            model = model.trim().replaceAll("\\s*", "");
        } else {
            model = "";
        }

        return model;
    }

}
