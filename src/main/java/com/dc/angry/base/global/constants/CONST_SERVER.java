/*
 * Groups constants by use: HTTP header names for gateway requests, route paths for gateway and
 * service calls, payment result codes, and two tables of numeric id strings keyed by channel name.
 * Every member is implicitly public, static and final, and each value is a compile-time constant.
 * The Java compiler therefore copies these values into the classes that use them, so after
 * changing a value those classes must be recompiled too. The nested interfaces hold no state and
 * need no setup or call order.
 */
package com.dc.angry.base.global.constants;

/**
 *
 * 服务端--相关常量
 */
public interface CONST_SERVER {

    /**
     * These are header names only. HTTP matches header names without regard to case, but a
     * case-sensitive map lookup must use the exact spelling given here, such as the lower-case
     * sdk-device-id.
     */
    interface gwHeader{

        // ---------------- Gateway需要的Header----------------------

        String GW_HTTP_PATH = "Http-Path";      // -> Payload route path
        String GW_INFO = "Gw-Info";                    // Gw-Info for SocketAddr
        String GW_STORAGE = "Gw-Storage";              // For Store Persistent Values
        String GW_REQUEST_TS = "X-Request-Ts";
        String GW_DATA_HANDLE_TYPE = "Gw-Datahandle-Type";


        //context's cookie
        String AUTHORIZATION = "Authorization"; // token
        String GW_COMPRESS_TYPE = "Gw-Compress-Type";      // -> 压缩类型
        String GW_ACCEPT_COMPRESS_TYPE = "Gw-Accept-Compress-Type";
        String GW_CODE = "Gw-Code";

        String GW_APP_KEY = "App-Key";
        String GW_APP_ID = "App-Id";
        String GW_GAME_ID = "Game-Id";
        String GW_RETAIL_ID = "Retail-Id";
        String GW_TOKEN = "Gw-Token";
        String SDK_OS_TYPE = "SDK-OS-TYPE";
        /**
         * The header is sent as SDK-Version, so the header text does not match the constant's own
         * name.
         */
        String SDK_BZS_VERSION = "SDK-Version";
        //老版uc支持的gw扩展协议
        String GW_S_PUB = "Gw-Spub";
        String GW_C_PUB = "Gw-Cpub";
        String GW_ONE_WAY = "Gw-Oneway";
        String GW_HEARTBEAT = "Gw-Heartbeat";
        String GW_TRACE_ID = "Trace-Id";
        String GW_KEY = "Gw-Key";
        String GW_NONCE = "Gw-Nonce";
        /**
         * The header text is Api-Gateway-Path, which does not follow the constant's name, so
         * search by value when tracing this header.
         */
        String API_USER_CENTER_VERSION = "Api-Gateway-Path";
        String SDK_GATEWAY_ADDR = "sdk-gateway-addr";
        String SDK_DEVICE_ID = "sdk-device-id";

        String EVENT_PAYLOAD = "Event-Payload";
        String GW_SDK_REGION_ID = "Gw-SDK-Logical-Region-Id";   // 如果本地有 region id, 传递给 gateway
        String GW_REGION_ID = "Logical-Region-Id";  // 返回region值~
        String GW_PLUGIN = "Gw-Plugin";
        String Client_Req_Time = "Client-Req-Time";
        String GW_CLIENT_IP = "Client-Ip";


    }

    //通过回包方式获取路由相关
    interface gwPath{
        // gateway
        String H_PATH_GET_ROUTE_BOTH = "GetAppKeyInfo";
        /**
         * The _1 and _2 variants carry a service prefix before the method name, while the base
         * entry above is a bare method name.
         */
        String H_PATH_GET_ROUTE_BOTH_1 = "guide/GetGuideAndRegion";
        String H_PATH_GET_ROUTE_BOTH_2= "approuter/GetRegionRouterByAppKey";
        String H_PATH_GET_ROUTE_TCP_ONLY = "GetRegionRoute";
        String H_PATH_PROXYTRANS = "translation/ProxyTrans";
        /**
         * This path keeps a leading slash, as do four of the sync paths below. Most other H_PATH
         * values have none, so code that joins them to a base path sees both forms.
         */
        String H_PATH_DEVICE_PUSH = "/device_push";
        String H_PATH_DEVICE_PUSH_2 = "token/SaveToken";
        String H_PATH_OLD_PCENTER_ORDER = "sync";
        String H_PATH_CREATE_ORDER = "order/CreateOrder";
        String H_PATH_UPDATE_ORDER = "sync/UpdateSp";
        String H_PATH_QUERY_ORDER = "order/QueryOrder";
        String H_PATH_QUERY_ORDER_SP = "order/QueryOrderStatusSpOrderId";

        // 支付参数
        String H_PATH_SYNC_GOOGLE = "sync/SyncGoogle";

        //gateway proxytrans for login
        String H_PATH_LOGINV4_DEVICE = "usercenter/client/LoginDevice";		// 设备登录
        String H_PATH_LOGINV4_QUICK_LOGIN = "usercenter/client/FastLogin";		// 通用账号登录通道
        String H_PATH_LOGINV4_SOCIAL = "usercenter/client/SocialLogin";		// 第三方登录接口
        String H_PATH_LOGINV4_CHANNEL = "usercenter/client/ThirdLogin";		    // 单平台渠道登录
        String H_PATH_LOGINV4_BIND = "usercenter/client/SocialBind";		// 第三方渠道绑定接口
        String H_PATH_LOGINV4_GET_BIND_LIST = "usercenter/client/SocialListThirdAccount"; // 获取 用户 在线 已绑定 平台列表

        String H_PATH_SYNC_TENCENT = "sync/Tencent";
        String H_PATH_SYNC_HONOR = "/sync/Honor";
        String H_PATH_SYNC_HONOR_CHINA = "/sync/Honor";
        String H_PATH_SYNC_XIAOMI_BILLING = "/sync/SyncXiaoMiOverseas";
        String H_PATH_SYNC_NOWGG = "sync/nowgg";
        String H_PATH_SYNC_SAMSUNG_ORIN = "sync/SamsungOrin";
        String H_PATH_SYNC_FLEXION = "sync/Flexion";
        String H_PATH_SYNC_MYCARD = "sync/MyCard";
        String H_PATH_SYNC_VERSION = "sync/SyncVersionReview";
        String H_PATH_SYNC_BAZAAR = "sync/Bazaar";
        /**
         * Unlike the other sync entries in this group, this path does not begin with sync.
         */
        String H_PATH_SYNC_AMAZON = "/sdk/order/validate/amazon";
        String H_PATH_SYNC_ONESTORE = "sync/OneStoreSdk";
        String H_PATH_SYNC_TEST = "sync/SyncTest";
        String H_PATH_SYNC_HUAWEI = "sync/HuaWei";

        String H_PATH_SEND_DETAIL_AUTH = "usercenter/client/SendRetailAuth";

        //paths for http requests...
        String S_HTTP_PATH_HEALTH_CHECK = "ping";

        //路由服务
        String S_PATH_APP_ROUTE = "approute";

        /**
         * Written with an underscore, like several service names below, while S_PATH_APP_ROUTE
         * above has none.
         */
        String S_PATH_APP_ROUTE_1 = "region_router";

        //设备推送服务
        String S_PATH_DEVICE_PUSH = "devicepush";
        /**
         * Differs from S_PATH_DEVICE_PUSH only by an underscore, so mixing up the two constants
         * still compiles.
         */
        String S_PATH_DEVICE_PUSH_TRAEFIK = "device_push";

        //服务--sdk状态上报~
        String S_PATH_ERR_AGENT = "sdkerr";

        //gateway 已经支持
        String S_PATH_UCENTER = "usercenter";

        //gateway 已经支持
        String S_PATH_UCENTER_V4 = "usercenter-v4"; // 用户中心接口

        //gateway 已经支持
        String S_PATH_3PART_CENTER = "thirdpartcenter";

        String S_PATH_UCENTER_TRAEFIK_V4 = "user_center_v4"; // uc

        String S_PATH_3PART_CENTER_TRAEFIK = "third_part_service"; // third part

        //gateway 已经支持
        String S_PATH_THIRD_PART_TOKEN = "thirdpartcenterToken";
        /**
         * The only service path in this group that contains a dot.
         */
        String S_PATH_ADTRACE = "adtrace.v2";

        //gateway 已经支持
        String S_PATH_TRANSLATION = "translation";

        String S_PATH_HEALTH_CHECK = "healthcheck";
        /**
         * Holds the same value as S_PATH_TRANSLATION, so the two cannot be told apart once
         * compared by value.
         */
        String S_PATH_TRANSLATION_GATEWAY = "translation";

        String S_PATH_OLD_PCENTER  = "transcenter";

        String S_PATH_ANTI_ADDICTION  = "anti-addiction";
        /**
         * Underscore form of S_PATH_ANTI_ADDICTION, which uses a hyphen; the two strings are not
         * equal.
         */
        String S_PATH_ANTI_ADDICTION_TRAEFIK  = "anti_addiction";

    }


    /**
     * Payment result codes held as int values. Only these three are named, and they are not
     * consecutive, so callers must compare them one by one.
     */
    interface code {

        /**
         * 付款成功，道具无效
         */
        int PAY_ITEM_ABNORMAL = 2015;

        /**
         * 付款成功，同步重试,后端还要再次校验
         */
        int PAY_SYNC_RETRY = 2016;

        /**
         * 后端处理中  可以询问订单~~
         */
        int PAY_ORDER_PENDING = 2025;
    }

    /**
     * Ids are held as strings, so they must be compared with equals rather than as numbers. Each
     * value in this group is distinct.
     */
    interface channelTypeId{


        /**
         * Java identifiers cannot begin with a digit, hence the leading underscore; socialTypeId
         * uses the same form.
         */
        String _360 = "513";

        String amazongoogle = "553";

        String baidu = "523";

        String bilibili = "539";

        String taptap = "540";

        String bytedance = "505";

        String cmge = "504";


        String cmge_union = "532";

        String d4399 = "542";

        /**
         * The only id in this group outside the 5xx range; all other entries lie between 501 and
         * 553.
         */
        String dianchu = "100";

        String douyin = "552";

        String facebook = "501";

        String google = "516";

        String honor_overseas = "538";

        String honor_china = "549";

        String huawei = "508";

        String huawei_oversea = "518";

        String hykb = "551";

        String kuaikan = "515";

        String lenovo = "506";

        String ly233 = "544";

        String meitu = "512";

        String meizu = "511";

        String migu = "531";

        String nowgg = "537";

        String oppo = "510";

        String qq = "534";

        String samsung = "525";

        String soha = "503";

        String tanwan = "529";

        String tencent = "519";

        String twitter = "520";

        String uc = "517";

        String vivo = "507";

        String vkontakte = "514";

        String wechat = "535";

        String xiaomi = "502";

        String xiaomi_oversea = "509";

        String xinrong = "530";

    }

    /**
     * A name present in both groups maps to a different id in each, for example _360 holds 513
     * there and 119 here. Code must therefore take the group that matches the kind of id being
     * sent. Values here lie between 101 and 176, and each is distinct.
     */
    interface socialTypeId {

        String downjoy = "108";  //当乐
        String facebook = "101"; //facebook,
        String huawei = "106"; //华为联盟,
        String huawei_oversea = "136"; //华为海外,
        String gamecenter = "104";	//GAMECENTER

        String _360 = "119";  //360

        String aliyun = "128";

        String ap = "121";

        String baidu = "112"; //百度

        String bilibili = "157";

        String taptap = "159";

        String bytedance = "130";   //头条

        String cmge = "134";        //手盟登入

        String cmge_union = "147";

        String d4399 = "162";

        String douyin = "175";

        String a3lgoogle = "176"; //融合google

        String google = "105";      //google

        String honor_overseas = "155";

        String kuaikan = "117";   //快看漫画登入

        String lenovo = "107";  //联想

        String ly233 = "164";

        String meitu = "114";  //美图

        String meizu = "115";   //魅族

        String migu = "145";

        String naver = "131";

        String oppo = "109";

        String qq = "152";

        String razer = "133"; //雷蛇--

        String samsung = "111"; //三星

        String soha = "135";

        String tanwan = "143";

        String tencent = "116";   //腾讯

        String twitter = "102";   //twitter

        String uc = "120";  //UC

        String vkontakte = "103";

        String wechat = "132";  //wechat

        String xiaomi = "110"; //mi

        String xiaomi_oversea = "118";

        String xinrong = "144";

        String google_pgs = "149"; //新的谷歌pgs登录~~

        String wechat_share = "161";
    }
}
