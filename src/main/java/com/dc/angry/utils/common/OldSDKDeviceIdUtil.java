/*
 * Returns a device identifier paired with a label naming its source: the first source that gives a
 * usable value wins, and a random ID is the last resort. The private getters only delegate to
 * DeviceUtil.
 */
package com.dc.angry.utils.common;

import android.text.TextUtils;
import android.util.Log;

import com.dc.angry.base.arch.tuple.Tuple2;

/**
 * 旧版 SDK 的设备 ID 获取逻辑：依次尝试 IMEI、android_id、MAC 地址，最后使用随机 ID
 */
class OldSDKDeviceIdUtil {

    private static final String TAG = "OldSDKDeviceIdUtil";

    public static Tuple2<String, String> getDeviceIdWithType() {
        String deviceId;
        deviceId = getIMEI();
        if (!TextUtils.isEmpty(deviceId)) {
            return new Tuple2<>(deviceId, "imei");
        }
        deviceId = getAndroidId();
        // android_id is accepted only when StringUtils.isDirtyDeviceId rejects it, which is a
        // different test from the emptiness check used for IMEI.
        if (!StringUtils.isDirtyDeviceId(deviceId)) {
            return new Tuple2<>(deviceId, "android_id");
        }

        deviceId = getMac();
        if (!TextUtils.isEmpty(deviceId)) {
            return new Tuple2<>(deviceId, "macAddress");
        }
        try {
            // Dashes are stripped, so an ID like 12ab-34cd becomes 12ab34cd.
            deviceId = DeviceUtil.getRandomId().replace("-", "");
        } catch (Exception ex) {
            Log.e(TAG, "getDeviceId randomUUID failed. ");
            ex.printStackTrace();
        }

        if (!TextUtils.isEmpty(deviceId)) {
            return new Tuple2<>(deviceId, "uuid");
        }
        // Reached when the random step threw or gave an empty value; the null type tells callers
        // that no source succeeded.
        return new Tuple2<>(deviceId, null);
    }

    private static String getIMEI() {
        return DeviceUtil.getIMEI();
    }

    private static String getAndroidId() {
        return DeviceUtil.getAndroidID();
    }

    public static String getMac() {
        // 不返回MAC地址
        return "";
    }
}
