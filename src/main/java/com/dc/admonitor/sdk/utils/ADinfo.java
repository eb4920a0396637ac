/*
 * Holds the advertising and device details gathered for one report as public mutable fields. The
 * constructor sets every string to empty and every int to 0, except missdata, which starts as
 * "start:".
 */
package com.dc.admonitor.sdk.utils;

public class ADinfo {

    /**
     * Network.doJsonPost reads cp_app_key and retail_id from this object to fill its App-Key and
     * Retail-Id headers; it reads no other field from here.
     */
    public String ad_app_key;
    public int cp_app_id;
    //用户所属逻辑渠道
    public String regionId;
    //广告上报id
    public String ad_uuid;
    public int channel_id;
    public String oaid;
    //渠道校验码
    public String cp_app_key;
    //用户所属虚拟渠道
    public int retail_id;
    //用户设备物理地址，00:00:00:00:00:00格式，大写
    public String mac;
    //用户所持有设备的用户代理
    public String user_agent;
    public String ex_user_agent;
    //用户设备imei、android_id、mac或uuid
    public String deviceId;
    //用户设备id类型(imei/android_id/macAddress/uuid)
    public String deviceType;
    //sdk调用信息
    public String missdata;
    //广告服务地址
    public String ad_monitor_url;
    //sdk获取错误内容
    public String error;
    //中台虚拟渠道
    public String virtual_retail_id;

    public ADinfo() {
        ad_uuid = "";
        oaid = "";
        ad_app_key = "";
        cp_app_id = 0;
        retail_id = 0;
        regionId = "";
        channel_id = 0;
        cp_app_key = "";
        mac = "";
        user_agent = "";
        ex_user_agent = "";
        deviceId = "";
        deviceType = "";
        missdata = "start:";
        ad_monitor_url = "";
        error = "";
        virtual_retail_id = "";
    }
}
