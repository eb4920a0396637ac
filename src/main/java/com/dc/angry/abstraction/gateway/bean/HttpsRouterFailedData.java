/*
 * Failure report for HTTPS routing, one HttpsInfo per host with a code that defaults to 0. The
 * constructor keeps the caller's list itself, not a copy.
 */
package com.dc.angry.abstraction.gateway.bean;

import java.util.ArrayList;

public class HttpsRouterFailedData {
    public static class HttpsInfo {
        public String url;
        public String port;
        public String des;
        public String network_type;
        public String class_type;
        public String dns_resolve_ip;
        public int code = 0;
    }

    public HttpsRouterFailedData(ArrayList<HttpsInfo> https_info_lists) {
        this.https_info_lists = https_info_lists;
    }

    public ArrayList<HttpsInfo> https_info_lists;
}
