/*
 * Builds the report address for an app. A non-empty localUrl wins; otherwise the app id is looked
 * up in a static JSONObject built from Config.AreaUrl and Config.Appids. App ids in the "world"
 * row, or absent from the table, use Config.WorldUrls chosen by retail_id % 10.
 */
package com.dc.admonitor.sdk.utils;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UrlTools {

    private static JSONObject appIdUrl = new JSONObject();

    public static String getUrl(int appID, int retail_id, String suffix, String localUrl) {
        String targetUrl = "";
        if (!TextUtils.isEmpty(localUrl)) {
            targetUrl = localUrl + "/v2/" + suffix;
        } else {
            targetUrl = getUrl(appID, retail_id % 10) + "/v2/" + suffix;
        }
        System.out.println("admonitor url: " + targetUrl);
        return targetUrl;
    }

    private static String getUrl(int appId, int num) {
        // The table is refilled whenever the requested id is absent, which happens on every call
        // for an unknown id.
        if (appIdUrl.isNull(Integer.toString(appId))){
            System.out.println("init url ");
            for (int i = 0; i < Config.AreaUrl.length; i++){
                String url = Config.AreaUrl[i];
                for (int j = 0; j < Config.Appids[i].length; j++){
                    try {
                        appIdUrl.put(Config.Appids[i][j], url);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        String baseUrl = "";

        try {
            // getString throws for an unknown id, and the exception is caught below. A value
            // without "http" (the "world" marker) also falls through. For example, app 1013
            // returns AreaUrl[3], while app 1019 with retail_id 23 gets WorldUrls[3].
            baseUrl = appIdUrl.getString(Integer.toString(appId));
            if (baseUrl.contains("http")){
                return baseUrl;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // A negative retail_id gives a negative remainder, and the resulting out-of-range
            // index falls back to WorldUrls[0].
            baseUrl = Config.WorldUrls[num];
        }catch (IndexOutOfBoundsException e) {
            baseUrl = Config.WorldUrls[0];
        }

        return baseUrl;
    }

    private static String area(int appId) {
        String baseUrl = "";
        switch (appId) {
            case 0:
            case 1:
            baseUrl = Config.TestUrl;
            break;
            case 1005:
            case 1006:
            baseUrl = Config.HonekongUrl;
            break;
            default:
            baseUrl = Config.ChinaUrl;
            break;
        }

        return baseUrl;
    }
}
