/*
 * Plain mutable holder whose two string fields start null and stay null until a setter runs; it
 * has no validation or defaults.
 */
package com.dc.angry.abstraction.gateway.bean;

/**
 * 用户网络信息（网关连接日志用）：网络状态与地区
 */
public class UserNetworkInfo {
    private String netStatus;
    private String locale;

    public String getNetStatus() {
        return netStatus;
    }

    public void setNetStatus(String netStatus) {
        this.netStatus = netStatus;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }
}
