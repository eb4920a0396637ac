/*
 * Central constants for the SDK: the version string, the log tag, and the server base addresses
 * that UrlTools chooses from. AreaUrl and Appids are parallel arrays, where row i of Appids lists
 * the app ids served by AreaUrl[i]. The final AreaUrl entry, "world", holds no address, so the app
 * ids in that row are sent on to WorldUrls.
 */
package com.dc.admonitor.sdk.utils;

public class Config {

    /**
     * Not final, so it can be changed at runtime.
     */
    public static String version = "1.6.2";


    /**
     * UrlTools indexes this array by retail_id % 10, so its ten entries cover remainders 0 to 9.
     * Any out-of-range index, such as a negative remainder, falls back to entry 0.
     */
    public static final String[] WorldUrls = {
            "https://eu-a.example:20788/frontend/distribute",
            "https://hk-a.example:22788/frontend/distribute",
            "https://us-a.example:23788/frontend/distribute",
            "https://eu-b.example/frontend/distribute",
            "https://hk-b.example/frontend/distribute",
            "https://us-b.example/frontend/distribute",
            "https://eu-c.example/frontend/distribute",
            "https://hk-c.example/frontend/distribute",
            "https://us-c.example/frontend/distribute",
            "https://eu-d.example/frontend/distribute"
    };

    public static final String[] AreaUrl = {
            "http://192.168.5.122:30672/frontend/distribute",
            "https://cn-frontend.example:8888/frontend/distribute",
            "https://hk-frontend.example:12688/frontend/distribute",
            "https://kr-frontend.example:13688/frontend/distribute",
            "https://jp-frontend.example:15688/frontend/distribute",
            "world"
    };

    /**
     * Must keep the same row count and order as AreaUrl. For example, app id 1013 sits in row 3
     * and so maps to AreaUrl[3].
     */
    public static final String[][] Appids = {
            {"0", "1"},
            {"1003", "1004", "1010", "1011", "1050"},
            {"1005", "1006", "1012", "1033", "1034", "1036", "1037"},
            {"1013"},
            {"1015"},
            {"1019", "1020", "1021", "1022", "1023", "1029", "1030", "1031", "1032", "1035", "1038"}
    };

    public static final boolean CAN_PRINT = true;
    //打印标签
    public static final String APP_TAG = "ADMonitor";

    public static final String ChinaUrl = "https://trace.example";
    public static final String HonekongUrl = "https://hk-trace.example";
    public static final String AmericaUrl = "https://us-trace.example";

    public static final String FrankUrl = "https://eu-trace.example";

    public static final String TestUrl = "http://test-trace.example:8765";




    public static final boolean POOL_distribute = true;

    public static String Test = "http://192.168.5.122:30672/frontend/distribute"; //合集测试链接


    public static final String CnUrl = "https://cn-frontend.example:8888/frontend/distribute"; //实际链接
    public static final String HkUrl = "https://hk-frontend.example:12688/frontend/distribute"; //实际链接
    public static final String KrUrl = "https://kr-frontend.example:13688/frontend/distribute"; //实际链接
    public static final String JpUrl = "https://jp-frontend.example:15688/frontend/distribute"; //实际链接


}
