/*
 * Produces and caches device identifiers and collects device details for order requests.
 * getDeviceId and getUUID read the device-scoped PreferManager store first and only generate a
 * value when none is saved, so an identifier stays the same across launches once stored.
 * setIsReadDeviceIdFromOldSdkLogic has to be called before the first getDeviceId that finds
 * nothing stored, since it picks which generator runs. The class also reads text from assets and
 * from a file in the app data directory.
 */
package com.dc.angry.utils.common;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.dc.angry.base.arch.tuple.Tuple2;
import com.dc.angry.utils.sp.PreferManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 设备信息：设备 ID（取得后存入设备存储）、随机 ID、assets 读取等
 */
public class DeviceUtil {

    private static final String KEY_DEVICE_ID = "DCDeviceId";
    private static final String KEY_DEVICE_ID_TYPE = "DCDeviceIdType";
    private static final String KEY_UUID = "DCUUID";

    /**
     * 本次启动的 ID
     */
    public static final String appUUId = UUID.randomUUID().toString();

    /**
     * 最近一次生成的随机 ID
     */
    public static volatile String randomId = UUID.randomUUID().toString();

    /**
     * Starts at 0 and getStackThreadId pre-increments, so the first id handed out is 1.
     */
    private static final AtomicInteger STACK_THREAD_ID = new AtomicInteger(0);

    private static boolean isReadDeviceIdFromOldSdkLogic = false;
    /**
     * Stays -1 until putGameRegionId is called, and packetDeviceInfo sends it as is.
     */
    private static int gameRegionId = -1;
    /**
     * Cached text of common_config.json; it stays null when the asset cannot be read, so each
     * later call tries again.
     */
    private static String commonConfig;

    private DeviceUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 每次调用生成新的随机 ID
     */
    public static String getRandomId() {
        randomId = UUID.randomUUID().toString();
        return randomId;
    }

    /**
     * 安装后固定的 UUID（存于设备存储）
     */
    public static synchronized String getUUID() {
        // Synchronized so two threads that both find no stored UUID do not save two different
        // values.
        PreferManager.Store store = PreferManager.useDevice();
        String uuid = store.get(KEY_UUID, "");
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            store.set(KEY_UUID, uuid);
        }
        return uuid;
    }

    public static int getStackThreadId() {
        return STACK_THREAD_ID.incrementAndGet();
    }

    public static void setIsReadDeviceIdFromOldSdkLogic(boolean readFromOldSdkLogic) {
        isReadDeviceIdFromOldSdkLogic = readFromOldSdkLogic;
    }

    /**
     * 设备 ID：先取设备存储里的；没有时老 SDK 方式依次取 IMEI、android_id、MAC、随机 ID，
     * 否则取 android_id，不可用时用随机 ID；取得后连同来源一起存下
     */
    public static synchronized String getDeviceId() {
        PreferManager.Store store = PreferManager.useDevice();
        String id = store.get(KEY_DEVICE_ID, "");
        // A stored id wins, whichever generator is selected now.
        if (TextUtils.isEmpty(id)) {
            Tuple2<String, String> idWithType = isReadDeviceIdFromOldSdkLogic
                    ? OldSDKDeviceIdUtil.getDeviceIdWithType() : getDeviceIdWithType();
            id = idWithType.getItem1();
            if (TextUtils.isEmpty(id)) {
                // An empty result is returned without being saved, so the next call generates
                // again.
                return "";
            }
            store.set(KEY_DEVICE_ID, id);
            // The source label is saved with the id so getDeviceIdType can report it later.
            store.set(KEY_DEVICE_ID_TYPE, idWithType.getItem2());
        }
        return id;
    }

    private static Tuple2<String, String> getDeviceIdWithType() {
        String androidId = getAndroidID();
        // When StringUtils.isDirtyDeviceId rejects the android_id, a random UUID with its dashes
        // stripped (32 hex chars) is used; getRandomId also replaces randomId.
        if (!StringUtils.isDirtyDeviceId(androidId)) {
            return new Tuple2<>(androidId, "android_id");
        }
        return new Tuple2<>(getRandomId().replace("-", ""), "uuid");
    }

    /**
     * 设备 ID 的来源：imei、android_id、macAddress 或 uuid
     */
    public static String getDeviceIdType() {
        // Called first so the type is stored before it is read; if no id could be produced, the
        // type stays "".
        getDeviceId();
        return PreferManager.useDevice().get(KEY_DEVICE_ID_TYPE, "");
    }

    public static String getAndroidID() {
        String androidId = Settings.Secure.getString(Utils.getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }

    /**
     * 没有 READ_PHONE_STATE 权限或系统不给时返回空串
     */
    @SuppressWarnings({"deprecation", "MissingPermission"})
    public static String getIMEI() {
        Context context = Utils.getApp();
        // Returning early avoids the SecurityException the TelephonyManager call throws without
        // this permission.
        if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getModel() {
        return Build.MODEL == null ? "" : Build.MODEL.trim();
    }

    public static void putGameRegionId(int regionId) {
        gameRegionId = regionId;
    }

    /**
     * 下单时附带的设备信息
     */
    public static JSONObject packetDeviceInfo() {
        JSONObject info = new JSONObject();
        info.put("device_id", getDeviceId());
        info.put("device_id_type", getDeviceIdType());
        info.put("device_model", getModel());
        info.put("device_brand", Build.BRAND);
        info.put("os_version", Build.VERSION.RELEASE);
        info.put("game_region_id", gameRegionId);
        return info;
    }

    /**
     * 读取 assets 下的文本文件，读不到时返回 null
     */
    public static String readAssets(Context context, String path) {
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(context.getAssets().open(path), StandardCharsets.UTF_8))) {
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are joined with '\n' and the final line break is dropped: "a\nb\n" reads
                // back as "a\nb".
                if (builder.length() > 0) {
                    builder.append('\n');
                }
                builder.append(line);
            }
            return builder.toString();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * assets/common_config.json 中的引擎信息（engineType、engineVersion），没有时返回空串
     */
    public static String getEngineInfo(String key) {
        try {
            if (commonConfig == null) {
                commonConfig = readAssets(Utils.getApp(), "common_config.json");
            }
            // OrderedField keeps key order while parsing; a missing file or invalid JSON ends in
            // the catch and gives "".
            String value = JSONObject.parseObject(commonConfig, Feature.OrderedField).getString(key);
            return value == null ? "" : value;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 老 SDK 留下的 app_data/longe9.json 的内容，没有时返回空串
     */
    public static String readInfoFromLong9Json() {
        // The path is <dataDir>/app_data/longe9.json.
        File file = new File(Utils.getApp().getApplicationInfo().dataDir + File.separator + "app_data", "longe9.json");
        if (!file.exists()) {
            return "";
        }
        String content = FileIOUtils.readFile2String(file);
        return content == null ? "" : content;
    }
}
