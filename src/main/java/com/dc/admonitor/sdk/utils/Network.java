/*
 * Sends JSON reports to the ad servers and classifies the device's network. A lazily created
 * singleton owns a pool of five threads, and doJsonPost queues each request there. Each request
 * wraps the caller's parameters in an envelope built by poolData and posts it with headers taken
 * from ADinfo. The reply is reported through NetListener. The static helpers getAPNType and
 * isNetworkConnected read ConnectivityManager without needing the instance; NetWorkMonitorManager
 * uses getAPNType.
 */
package com.dc.admonitor.sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class Network{
    private static final String TAG = Network.class.getSimpleName();
    private ExecutorService fixedThreadPool;//获取线程池
    private static final int HTTP_MAX_TIMEOUT = 15000;
    /**
     * Marked volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile Network instance;


    private Network(){
        fixedThreadPool = Executors.newFixedThreadPool(5);//获取线程池
    }

    public static Network getInstance(){
        if(instance == null){
            synchronized(Network.class){
                if(instance == null){
                    instance = new Network();
                }
            }
        }
        return instance;
    }


    /**
     * Builds the envelope: version "1.8", app_id copied from the cp_app_id key, act_id
     * "ad_trace_new", and data holding the whole parameter object serialised as a string. For
     * example, {"cp_app_id":7} yields data "{\"cp_app_id\":7}". If cp_app_id is missing, the
     * JSONException is only printed, and the envelope keeps just version, the one key put before
     * the failure.
     */
    private JSONObject poolData(JSONObject params){

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("version", "1.8");
            jsonObject.put("app_id", params.getString("cp_app_id"));
            jsonObject.put("act_id", "ad_trace_new");
            jsonObject.put("data", params.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }


        return jsonObject;
    }


    /**
     * @param logicalRegionId 需要单独传递
     */
    public void doJsonPost(final String urlPath, final JSONObject jsonObjectParams, final ADinfo adInfo, final String logicalRegionId, final NetListener listener){
        // The pool is recreated if absent. The request runs on a pool thread, so the listener is
        // also called on that thread, not on the caller's.
        if (fixedThreadPool == null) {
            fixedThreadPool = Executors.newFixedThreadPool(5);//获取线程池
        }
        fixedThreadPool.execute(new Runnable(){
            @Override
            public void run(){
                Log.i(Config.APP_TAG, TAG + " Thread name:" + Thread.currentThread().getName());
                BufferedReader reader = null;
                try{
                    URL url = new URL(urlPath);//此处的urlPath即为接口路径
                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();//新建连接实例
                    // Connecting and reading each give up after HTTP_MAX_TIMEOUT, which is 15000
                    // ms. A timeout throws an exception and so ends in callback(-1, "").
                    urlConnection.setConnectTimeout(HTTP_MAX_TIMEOUT);//设置连接超时时间，单位毫秒
                    urlConnection.setReadTimeout(HTTP_MAX_TIMEOUT);//设置读取数据超时时间，单位毫秒
                    urlConnection.setRequestMethod("POST");
                    urlConnection.setDoOutput(true);//允许写出
                    urlConnection.setDoInput(true);//允许读入
                    urlConnection.setUseCaches(false);//不使用缓存
                    urlConnection.setRequestProperty("Connection", "Keep-Alive");
                    urlConnection.setRequestProperty("Charset", "UTF-8");
                    urlConnection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                    urlConnection.setRequestProperty("accept", "application/json");
                    //设置请求的头
                    urlConnection.setRequestProperty("App-Key", adInfo.cp_app_key);
                    // The logical region id comes from the parameter, not from adInfo.regionId.
                    urlConnection.setRequestProperty("Logical-Region-Id", logicalRegionId);
                    urlConnection.setRequestProperty("Retail-Id", String.valueOf(adInfo.retail_id));

                    byte[] data;
                    String params = "";
                    JSONObject poolJsonObject = poolData(jsonObjectParams);
                    params = poolJsonObject.toString();
                    Log.i(Config.APP_TAG, TAG + " request params: " + poolJsonObject.toString(4));
                    if (!TextUtils.isEmpty(params)) {
                        data = params.getBytes();
                        // Content-Length is the encoded byte count, not the character count, so
                        // multibyte text in the parameters is measured correctly.
                        urlConnection.setRequestProperty("Content-Length", String.valueOf(data.length));
                        OutputStream outputStream = urlConnection.getOutputStream();
                        outputStream.write(params.getBytes());
                        outputStream.flush();//将缓存内容全部发出
                        outputStream.close();//关闭IO流资源
                    }

                    // getResponseCode sends the request. Only code 200 is read; every other code
                    // yields callback(-1, "服务器无响应").
                    int responseCode = urlConnection.getResponseCode();
                    if(responseCode == 200){
                        // 请求成功了，获取响应文本
                        reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                        // Only the first line of the body is parsed, so the server's JSON reply
                        // must fit on one line.
                        String line = reader.readLine();
                        Log.i(Config.APP_TAG, TAG + " request successful, result: " + line);
                        // 相应的数据处理
                        JSONObject dataResult = new JSONObject(line);
                        // stat 1 means the data field is a JSON object encoded as a string, which
                        // is parsed again for status and info. For example,
                        // {"stat":1,"data":"{\"status\":0,\"info\":\"ok\"}"} gives callback(0,
                        // "ok"). Any other stat gives callback(-1, "").
                        int stat = dataResult.getInt("stat");
                        if (stat == 1) {
                            JSONObject jsonObject = new JSONObject(dataResult.getString("data"));
                            int status = jsonObject.getInt("status");
                            String info = jsonObject.getString("info");
                            listener.callback(status, info);
                        }else {
                            listener.callback(-1, "");
                        }
                    }else{
                        // 请求出错，返回异常信息
                        Log.i(Config.APP_TAG, TAG + " request failed, responseCode: " + urlConnection.getResponseCode());
                        listener.callback(-1, "服务器无响应");
                    }

                }catch(Exception e){
                    // Any failure, including malformed JSON, missing keys or a null adInfo, ends
                    // here with callback(-1, "").
                    Log.i(Config.APP_TAG, TAG + " request failed, exception: " + e.getMessage());
                    e.printStackTrace();
                    listener.callback(-1, "");
                }finally{
                    if(reader != null){
                        try {
                            reader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * 获取网络类型 0：无网 1：WIFI 2：其他移动网络 3：3G 4：4G
     */
    public static int getAPNType(Context context) {
        // Starts at 0, which is also returned when there is no active network or when its type is
        // neither Wi-Fi nor mobile.
        int netType = 0;
        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo == null) {
            return netType;
        }
        int nType = networkInfo.getType();
        if (nType == ConnectivityManager.TYPE_WIFI) {
            netType = 1;
        } else if (nType == ConnectivityManager.TYPE_MOBILE) {
            int nSubType = networkInfo.getSubtype();
            TelephonyManager mTelephony = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // Roaming turns any mobile link into 2. LTE gives 4, and UMTS, HSDPA or EVDO_0 give 3,
            // only when not roaming; every other subtype gives 2.
            if (nSubType == TelephonyManager.NETWORK_TYPE_LTE
                    && !mTelephony.isNetworkRoaming()) {
                netType = 4;
            } else if ( (nSubType == TelephonyManager.NETWORK_TYPE_UMTS
                    || nSubType == TelephonyManager.NETWORK_TYPE_HSDPA
                    || nSubType == TelephonyManager.NETWORK_TYPE_EVDO_0) && !mTelephony.isNetworkRoaming()) {
                netType = 3;
            } else {
                netType = 2;
            }
        }
        return netType;
    }

    /**
     * Returns false for a null context or when there is no active network. Otherwise it returns
     * the active network's isAvailable flag.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null) {
                return info.isAvailable();
            }
        }
        return false;
    }
}
