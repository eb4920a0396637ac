/*
 * Turns a stored event into a JSON POST. sendToServer picks one of four payload builders by event
 * name, along with the matching URL path, then posts through Network and reports the result
 * through Completion. activate_tag, extension_tag and client_tag each get their own payload, and
 * any other name is sent as a custom event. The builders read the shared ADinfo and the ADMonitor
 * preferences file. That file also keeps the first activation time, the first-install flag and
 * per-id activation flags.
 */
package com.dc.admonitor.sdk.longe9;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.dc.admonitor.sdk.Longe9ADMonitorSDK;
import com.dc.admonitor.sdk.api.IEvent;
import com.dc.admonitor.sdk.api.IEventServer;
import com.dc.admonitor.sdk.utils.ADinfo;
import com.dc.admonitor.sdk.utils.Config;
import com.dc.admonitor.sdk.utils.NetListener;
import com.dc.admonitor.sdk.utils.Network;
import com.dc.admonitor.sdk.utils.PermissionUtils;
import com.dc.admonitor.sdk.utils.Tools;
import com.dc.admonitor.sdk.utils.UrlTools;

import org.json.JSONException;
import org.json.JSONObject;

public class EventServer implements IEventServer {

    /**
     * These path segments are passed to UrlTools.getUrl together with the base URL from ADinfo.
     */
    private static final String PATH_ACTIVE_EVENT = "active_event";//激活
    private static final String PATH_EXTENSION_EVENT = "extension_event";//扩展接口
    private static final String PATH_CLIENT_EVENT = "client_event";//终端事件
    private static final String PATH_CUSTOM_EVENT = "custom_event";//自定义事件

    /**
     * A single preferences file holds the activation timestamp, the install flag and the per-id
     * isactivity flags.
     */
    private static final String SP_ADMONITOR = "ADMonitor";

    private ADinfo mAdInfo;

    public EventServer() {
        mAdInfo = Longe9ADMonitorSDK.getInstance().getADInfo();
        // An empty ADinfo is substituted so field reads below do not throw on a null object.
        if (mAdInfo == null) {
            mAdInfo = new ADinfo();
        }
    }

    @Override
    public void sendToServer(IEvent event, int type, Completion completion) {

        // Input that is not a DcEvent returns without ever calling completion.
        if (event instanceof DcEvent) {
            final DcEvent dEvent = (DcEvent) event;
            String eventName = dEvent.getEventName();
            JSONObject jsonObject;
            String url;
            if ("activate_tag".equals(eventName)) {
                String adId = dEvent.getEventId();
                jsonObject = activateData(adId);
                // For activation, the event id doubles as the numeric id in the URL. A non-integer
                // id makes Integer.parseInt throw before completion is called.
                url = UrlTools.getUrl(Integer.parseInt(adId),type, PATH_ACTIVE_EVENT,mAdInfo.ad_monitor_url);
            } else if ("extension_tag".equals(eventName)) {//扩展接口
                // Here extra carries JSON object text, which extensionData extends.
                jsonObject = extensionData(dEvent.getExtra());
                url = UrlTools.getUrl(mAdInfo.cp_app_id,type, PATH_EXTENSION_EVENT,mAdInfo.ad_monitor_url);
            } else if ("client_tag".equals(eventName)) {//终端事件
                jsonObject = clientData(dEvent.getExtra());
                url = UrlTools.getUrl(mAdInfo.cp_app_id,type, PATH_CLIENT_EVENT,mAdInfo.ad_monitor_url);
            } else {
                jsonObject = customData(dEvent.getEventId(), dEvent.getEventName(), dEvent.getExtra(), dEvent.getTimeStamp());
                url = UrlTools.getUrl(mAdInfo.cp_app_id,type, PATH_CUSTOM_EVENT,mAdInfo.ad_monitor_url);
            }
            // Only extensionData and clientData can return null, when extra does not parse as a
            // JSON object. The event is then failed without any network call.
            if (jsonObject == null) {
                completion.complete(event, false);
                return;
            }
            Network.getInstance().doJsonPost(url, jsonObject, mAdInfo, dEvent.getLogicalRegionId(), new NetListener() {
                @Override
                public void callback(int code, String message) {
                    // Code 1 is the only success value, and every other code fails the event.
                    if (code == 1) {
                        //表示上报成功并且 是激活事件时  存储为true，
                        if ("activate_tag".equals(eventName)){
                            // The per-id activation flag is written only after a successful post.
                            String saveStr = "isactivity" + dEvent.getEventId();
                            SharedPreferences sharedPreferences = Longe9ADMonitorSDK.getInstance().getAppContext().getSharedPreferences(SP_ADMONITOR, Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putBoolean(saveStr, true);
                            editor.apply();
                        }
                        completion.complete(event, true);
                    } else {
                        completion.complete(event, false);
                    }
                }
            });
        }
    }

    /**
     * 激活事件
     */
    private JSONObject activateData(String adId) {
        // Passing adId makes commonData send the ad id as cp_app_id instead of the configured one.
        JSONObject object = commonData(adId);
        Context context = Longe9ADMonitorSDK.getInstance().getAppContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_ADMONITOR, Context.MODE_PRIVATE);
        // The first activation time is stored in seconds, keyed by cp_app_key, and reused
        // afterwards, so every activation payload for that key carries the same timestamp. For
        // example, 12,345,678 ms is stored as 12345.
        String saveStr = "timeStamp" + mAdInfo.cp_app_key;
        long timestamp = sharedPreferences.getLong(saveStr, 0);
        if (timestamp == 0) {
            //如果上报第一次需要存储timeStamp到本地
            timestamp = System.currentTimeMillis() / 1000;
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putLong(saveStr, timestamp);
            editor.apply();
        }
        try {
            object.put("ad_uuid", mAdInfo.ad_uuid);
            object.put("channel_id", mAdInfo.channel_id);
            object.put("timestamp", timestamp);
            JSONObject reserve2 = new JSONObject();
            reserve2.put("version", Config.version);
            reserve2.put("deviceType", mAdInfo.deviceType);
            if (!TextUtils.isEmpty(mAdInfo.virtual_retail_id))
                reserve2.put("virtual_retail_id", mAdInfo.virtual_retail_id);
            // reserve is sent as a string containing JSON, not as a nested object.
            // virtual_retail_id is included only when it is non-empty.
            object.put("reserve", reserve2.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * 自定义事件
     */
    private JSONObject customData(String eventId, String eventName, String extra, String timeStamp) {
        // An empty adId makes commonData fall back to cp_app_id.
        JSONObject object = commonData("");
        try {
            object.put("event_id", eventId);
            object.put("event_name", eventName);
            // The event's own stored timestamp string is sent here, not a seconds value as in
            // activation.
            object.put("timestamp", timeStamp);
            object.put("reserve1", extra);
            JSONObject reserve2 = new JSONObject();
            reserve2.put("version", Config.version);
            reserve2.put("deviceType", mAdInfo.deviceType);
            // This is the same version/deviceType string as in activation, but under the key
            // reserve2.
            object.put("reserve2", reserve2.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * 扩展接口
     */
    private JSONObject extensionData(String json) {
        JSONObject object = null;
        try {
            // The payload starts from the caller's JSON. The puts that follow overwrite any keys
            // with the same names.
            object = new JSONObject(json);
            object.put("oaid", mAdInfo.oaid);
            object.put("app_key", mAdInfo.cp_app_key);
            object.put("logical_region_id", mAdInfo.cp_app_id);
            object.put("cp_app_id", mAdInfo.cp_app_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }


    /**
     * 客户端上报
     */
    private JSONObject clientData(String json) {
        Context context = Longe9ADMonitorSDK.getInstance().getAppContext();
        String versionName = Longe9ADMonitorSDK.getVerName(context); //获取版本号
        JSONObject object = null;
        try {
            object = new JSONObject(json);
            object.put("cp_app_id", mAdInfo.cp_app_id);
            object.put("device_id", mAdInfo.deviceId);
            // client_time is in milliseconds, unlike the activation timestamp, which is in
            // seconds.
            object.put("client_time", System.currentTimeMillis());
            object.put("physical_memory", Tools.getMemoryInfo(context).totalMem);
            object.put("device_os", "android");
            object.put("device_os_version", Build.VERSION.RELEASE);
            object.put("device_type", Build.MODEL);
            object.put("device_model",Tools.getModel());
            object.put("app_key", mAdInfo.cp_app_key);
            if (Build.VERSION.SDK_INT < 29) {
                //imei 仅在 Android 10 以下且有权限时获取
                if (PermissionUtils.isGranted(context, "android.permission.READ_PHONE_STATE")) {
                    object.put("imei", Tools.getIMEI(context));
                }
            }
            object.put("sdk_version", "1.0");
            // org.json's put with a null value removes the key, so an empty version name leaves
            // client_version out entirely.
            object.put("client_version", TextUtils.isEmpty(versionName) ? null : versionName);

            SharedPreferences sharedPreferences = context.getSharedPreferences(SP_ADMONITOR, Context.MODE_PRIVATE);
            // install_type is true only for the first client payload ever built. The flag is
            // cleared while building, before the post result is known.
            boolean first = sharedPreferences.getBoolean("is_first_active", true);
            object.put("install_type", first);
            if (first) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("is_first_active", false);
                editor.apply();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * 公共参数
     */
    private JSONObject commonData(String adId) {
        // missdata is reset to "start:" on every call, just before it is sent.
        mAdInfo.missdata = "start:";
        JSONObject object = new JSONObject();
        try {
            if (TextUtils.isEmpty(adId)) {
                object.put("cp_app_id", mAdInfo.cp_app_id);
            } else {
                object.put("cp_app_id", adId);
            }
            object.put("oaid", mAdInfo.oaid);
            object.put("ad_app_key", mAdInfo.ad_app_key);
            object.put("retail_id", mAdInfo.retail_id);
            object.put("mac", mAdInfo.mac);
            object.put("user_agent", mAdInfo.user_agent);
            object.put("ex_user_agent", mAdInfo.ex_user_agent);
            object.put("device_id", mAdInfo.deviceId);
            object.put("app_key", mAdInfo.cp_app_key);
            object.put("logical_region_id", mAdInfo.cp_app_id);
            object.put("os", "0");
            object.put("ext", "mac:" + mAdInfo.mac + "device:" + mAdInfo.deviceId + "UA:" + mAdInfo.user_agent);
            object.put("missdata", mAdInfo.missdata);
            object.put("error", mAdInfo.error);
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // The finally block clears error after it has been copied, so each recorded error goes
            // out in only the next payload built.
            mAdInfo.error = "";
        }
        return object;
    }

    /**
     * This is empty, so a post already handed to Network cannot be stopped from here.
     */
    @Override
    public void cancel() {

    }
}
