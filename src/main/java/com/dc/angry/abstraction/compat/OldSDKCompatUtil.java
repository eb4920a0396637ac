/*
 * Applies per-app compatibility switches chosen by fixed appKey lists or by a retail id, and
 * migrates a stored language setting between two JSON files. The device-id check only ever turns a
 * DeviceUtil flag on, and the corona-id check just returns a boolean. The retail-id check reads
 * the CHANNEL manifest meta-data and re-registers a channel-suffixed appKey through
 * IPackageInnerService. The JSON step acts only when the new file is missing and the old one
 * exists.
 */
package com.dc.angry.abstraction.compat;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.dc.angry.abstraction.impl.log.AKLogger;
import com.dc.angry.api.service.internal.IPackageInnerService;
import com.dc.angry.utils.common.DeviceUtil;
import com.dc.angry.utils.common.Utils;
import com.dc.angry.utils.log.Agl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class OldSDKCompatUtil {

    private static final String FLEXION_RETAILD_ID = "50";

    // 需要按老 SDK 方式读取 device id 的 appKey 列表
    private static final String[] shouldCompatDeviceIdAppKeyList = new String[]{
            "bidke6c1fl2gorp69mmg",
            "bie6a19ehqcvnef84urg",
            "bie6b49jj67dbk5sfp50",
            "bie6aa41fl2gorp69n1g",
            "bqtmqs618k20ks70ttt0",
            "bpebavkeivte6aj3mbig",
            "bie6au41fl2gorp69n20",
            "bidkb3c1fl2gorp69mlg",
            "bie30uc1fl2gorp69mq0"
    };

    // 需要兼容 corona_id 的 appKey 列表
    private static final String[] shouldCompatCoronaIdAppKeyList = new String[]{
            "bidke6c1fl2gorp69mmg"
    };

    /**
     * deviceId
     */
    public static void checkIfShouldCompatOldWayDeviceId(String appKey) {
        // Linear scan with exact, case-sensitive matching; a null appKey matches nothing because
        // equals is called on the list entry.
        boolean shouldReadDeviceId = false;
        for (String keyItem : shouldCompatDeviceIdAppKeyList) {
            if (keyItem.equals(appKey)) {
                shouldReadDeviceId = true;
                break;
            }
        }
        // Only the true case is pushed to DeviceUtil; on no match the flag is left as it already
        // was, not reset to false.
        if (shouldReadDeviceId) {
            Agl.d("compat >> read device id from old sdk: true");
            DeviceUtil.setIsReadDeviceIdFromOldSdkLogic(true);
        } else {
            Agl.d("compat >> read device id from old sdk: false");
        }
    }

    /**
     * corona_id
     */
    public static boolean checkIfCompatCoronaDeviceId(String appKey) {
        boolean shouldCompat = false;
        for (String keyItem : shouldCompatCoronaIdAppKeyList) {
            if (keyItem.equals(appKey)) {
                shouldCompat = true;
                break;
            }
        }
        if (shouldCompat) {
            Agl.d("compat >> compat corona id: true");
            return true;
        }
        Agl.d("compat >> compat corona id: false");
        return false;
    }

    /**
     * 匹配retailId
     *
     */
    public static void checkIfShouldCompatRetailId(String retailId, IPackageInnerService innerService, String appKey) {
        // Calling equals on the constant makes a null retailId count as no match instead of
        // throwing.
        boolean shouldCompat = FLEXION_RETAILD_ID.equals(retailId);
        if (shouldCompat) {
            try {
                Context context = Utils.getApp();
                // Failure here (for example an unknown package name) is caught below and turned
                // into a RuntimeException.
                ApplicationInfo appInfo = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                // 读取包附带的渠道号
                String channel = appInfo.metaData.getString("CHANNEL");
                if (channel != null) {
                    // 将 channel 附加到 appKey 上
                    String channelAppKey = appKey + "_" + channel;
                   switch (channel) {
                        case "samsungapps":
                            innerService.updateAppKeyWithRetailId(channelAppKey, "151");
                            break;
                        case "amazon":
                            innerService.updateAppKeyWithRetailId(channelAppKey, "152");
                            break;
                        case "amazon3p":
                            innerService.updateAppKeyWithRetailId(channelAppKey, "153");
                            break;
                       // Any other channel value leaves the appKey and retail id unchanged.
                       default:
                           break;
                    }
                }
            } catch (Exception e) {
                // 如果读取渠道号时发生异常，则抛出运行时异常
                String errorTrace = Log.getStackTraceString(e);
                AKLogger.error("flexionChannelDSLConfig error: " + errorTrace);
                // Rethrown so the caller cannot continue as if the channel setup succeeded.
                throw new RuntimeException(e);
            }
        } else {
            Agl.d("compat >> compat retail id: false");
        }
    }

    public static void compatWsyLonge9JSONData(Context context) {
        File newFile = new File(context.getApplicationInfo().dataDir + File.separator + "app_data", "longe9_wsy.json");
        // The new file's existence is the done-marker, so the migration runs at most once per
        // successful write.
        if (!newFile.exists()) {
            File oldFile = new File(context.getApplicationInfo().dataDir + File.separator + "app_data", "longe9.json");
            if (oldFile.exists()) {
                // The old content comes through DeviceUtil, not from reading oldFile here; oldFile
                // only gates whether to try.
                String fileRead = DeviceUtil.readInfoFromLong9Json();
                if (!TextUtils.isEmpty(fileRead)) {
                    JSONObject readData = null;
                    try {
                        // A parse failure leaves readData null, which silently skips the
                        // migration.
                        readData = JSONObject.parseObject(fileRead);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                    if (readData != null) {
                        String language = readData.getString("language");
                        // Only the language key is carried over; every other field of the old JSON
                        // is dropped.
                        if (language != null) {
                            JSONObject writeData = new JSONObject();
                            writeData.put("language", language);
                            String writeString = writeData.toJSONString();

                            FileOutputStream fileWriter = null;
                            try {
                                fileWriter = new FileOutputStream(newFile);
                                fileWriter.write(writeString.getBytes(StandardCharsets.UTF_8));
                                fileWriter.close();
                                // Cleared after a successful close so the catch block does not
                                // close the stream a second time.
                                fileWriter = null;
                            } catch (IOException e) {
                               e.printStackTrace();
                               if (fileWriter != null) {
                                   try {
                                       fileWriter.close();
                                   } catch (IOException ignored) {
                                   }
                               }
                               // A half-written file is removed so that the check above retries
                               // the migration next time.
                               newFile.delete();
                            }
                        }
                    }
                }
            }
        }
    }

}
