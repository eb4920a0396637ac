/*
 * Supplies a device identifier to Lua as "getDeviceId", cached per process in BaseInfo.deviceId
 * and across launches in the SharedPreferences file "DCDeviceId". getDeviceId tries sources in a
 * fixed order: stored value, IMEI, Android ID, MAC address of eth1 or wlan0, then a random UUID.
 * The first non-empty one is stored along with a deviceType label naming its source. Once stored,
 * that value is returned without querying the hardware again.
 */
package com.zendabex.base;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.core.app.ActivityCompat;

import com.ansca.corona.CoronaEnvironment;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.UUID;

public class DeviceIdLuaFunction implements NamedJavaFunction {
    @Override
    public int invoke(LuaState luaState) {
        // Only an empty cached value triggers a lookup; after the first call the static value is
        // reused for the life of the process.
        if (BaseInfo.deviceId.equals("") || BaseInfo.deviceId == null) {
            System.out.println("getDeviceId: BaseInfo.deviceId.equals");
            Activity activity = CoronaEnvironment.getCoronaActivity();
            BaseInfo.deviceId = getDeviceId(activity);
        }
        System.out.println("getDeviceId: " + BaseInfo.deviceId);
        luaState.pushString(BaseInfo.deviceId);
        return 1;
    }

    @Override
    public String getName() {
        return "getDeviceId";
    }

    /**
     * 获取设备唯一标识
     */
    public static String getDeviceId(Activity activity) {
        // 先获取自定义缓存的设备ID
        String deviceId = "";
        // A stored ID takes priority over every hardware source, so the ID stays stable even if,
        // for example, the phone permission is granted later.
        SharedPreferences dcDeviceId = activity.getSharedPreferences("DCDeviceId", Context.MODE_PRIVATE);
        deviceId = dcDeviceId.getString("deviceId", "");
        if (!"".equals(deviceId)) {
            return deviceId;
        }

        // One editor serves every branch, and apply() commits asynchronously before the value is
        // returned.
        SharedPreferences.Editor edit = dcDeviceId.edit();

        // 获取IMEI
        deviceId = getIMEI(activity);
        // A null or empty IMEI, for instance with the permission missing, falls through to the
        // Android ID.
        if (deviceId != null && !"".equals(deviceId)) {
            edit.putString("deviceId", deviceId);
            edit.putString("deviceType", "imei");
            edit.apply();
            return deviceId;
        }

        // 获取AndroidID
        deviceId = getAndroidId(activity);
        if (deviceId != null && !"".equals(deviceId)) {
            edit.putString("deviceId", deviceId);
            edit.putString("deviceType", "android_id");
            edit.apply();
            return deviceId;
        }

        //获取MAC地址
        deviceId = getMac();
        if (deviceId != null && !"".equals(deviceId)) {
            edit.putString("deviceId", deviceId);
            edit.putString("deviceType", "macAddress");
            edit.apply();
            return deviceId;
        }

        //随机生成ID
        deviceId = UUID.randomUUID().toString().replace("-", "");
        edit.putString("deviceId", deviceId);
        edit.putString("deviceType", "uuid");
        edit.apply();
        return deviceId;
    }

    /**
     * Returns "" without the READ_PHONE_STATE permission on API 23 and above. When a rationale
     * should be shown, it requests the permission but still returns "" for this call. Any
     * exception is printed and "" is returned, and the caller also treats a null IMEI as absent.
     */
    private static String getIMEI(Activity activity) {
        String imei = "";
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    // Should we show an explanation?
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_PHONE_STATE)) {
                        // 在app中直接申请权限
                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE}, 0);
                    } else {
                        return imei;
                    }
                } else {
                    TelephonyManager telephonyManager = (TelephonyManager) activity.getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
                    imei = telephonyManager.getDeviceId();
                }

            } else {
                TelephonyManager telephonyManager = (TelephonyManager) activity.getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
                imei = telephonyManager.getDeviceId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imei;
    }

    private static String getAndroidId(Activity activity) {
        // A null or empty result here makes getDeviceId move on to the MAC address.
        return Settings.System.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Tries interface eth1, then wlan0, and formats each hardware-address byte as two uppercase
     * hex digits followed by a colon. Example: bytes 0x0A, 0x1B give "0A:1B:" and then "0A:1B".
     * With no interface or no address the result is "".
     */
    private static String getMac() {
        String mac = "";
        StringBuffer stringBuffer = new StringBuffer();
        try {
            NetworkInterface networkInterface = NetworkInterface.getByName("eth1");
            if (networkInterface == null) {
                networkInterface = NetworkInterface.getByName("wlan0");
            }
            byte[] macAddressBytes = networkInterface == null ? null : networkInterface.getHardwareAddress();
            if (macAddressBytes != null) {
                for (byte b : macAddressBytes) {
                    stringBuffer.append(String.format("%02X:", b));
                }
            }
            // Drops the trailing colon; the length guard avoids deleteCharAt(-1) when nothing was
            // appended.
            if (stringBuffer.length() > 0) {
                stringBuffer.deleteCharAt(stringBuffer.length() - 1);
            }
            mac = stringBuffer.toString();
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return mac;
    }
}
