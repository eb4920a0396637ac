/*
 * Holds shared string and number constants for login types, result codes, cancellation keys and
 * log prefixes, plus the table of selectable login options. The static block fills the table once,
 * when the class first loads. Each entry is keyed by login type name and pairs a numeric code
 * string with an icon and a label resource.
 */
package com.dc.angry.plugin_lp_dianchu.manager;

import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.bean.SocialListBean;
import com.dc.angry.utils.log.Agl;

import java.util.LinkedHashMap;
import java.util.Map;

public class SocialConfig {

    // 常量
    public static final String TAG = "dianchuSDK>>>: ";
    public static final String EMPTY_STRING = "";

    public static final String AUTHORIZATION_HEADER = "Authorization";
    public static final String DIANCHU_NAME = "dianchu";
    /**
     * Holds the same text as DEVICE_TYPE, so a comparison against either constant matches.
     */
    public static final String DEVICE_TYPE_VALUE = "device";
    public static final String TOKEN_KEY = "token";

    // 登录相关常量
    public static final String DOMESTIC_TYPE = "domestic";
    public static final String ABROAD_TYPE = "abroad";
    public static final String QUICK_TYPE = "quick";
    public static final String DEVICE_TYPE = "device";
    public static final String EMAIL_TYPE = "email";
    public static final String ACCOUNT_TYPE = "account";
    public static final String PHONE_TYPE = "phone";
    public static final String NONE_TYPE = "none";

    // 密码类型常量
    public static final String PHONE_PASSWORD_TYPE = "phone_psw";
    public static final String EMAIL_PASSWORD_TYPE = "email_psw";
    public static final String PHONE_CAPTCHA_TYPE = "phone_captcha";

    // 注销相关常量
    public static final String JUMP_TO_CANCEL_FRAG_TYPE_KEY = "jumpToCancelFragType";
    public static final String JUMP_TO_CANCEL_FRAG_ID_HASH_KEY = "JUMP_TO_CANCELFRAG_ID_HASH";
    public static final String LOGOUT_BTN_FLAG_KEY = "dc_logout_btn_flag";

    public static final String NINE_LONGE = "9longe";

    // 数值常量
    public static final int VALUE_ONE = 1;
    public static final int VALUE_TWO = 2;
    public static final int VALUE_THREE = 3;
    public static final int VALUE_ZERO = 0;

    /**
     * LinkedHashMap keeps insertion order, so iteration returns entries in the order the static
     * block puts them, with device first. The map is public, static and mutable, so a put from
     * anywhere changes it for every reader.
     */
    public static Map<String, SocialListBean> socialLoginMap = new LinkedHashMap<>();

    static {
        Agl.i(TAG + "初始化社交登录数据");
        // The first SocialListBean argument is the login code string. The device code here equals
        // CODE_MINUS_2, account equals CODE_1002 and email equals CODE_1008, so keep each pair in
        // step.
        socialLoginMap.put(SocialConfig.DEVICE_TYPE, new SocialListBean("-2", SocialConfig.DEVICE_TYPE, R.mipmap.dc_login_quick, R.string.sdk_game_tourist));
        socialLoginMap.put(SocialConfig.ACCOUNT_TYPE, new SocialListBean("1002", SocialConfig.ACCOUNT_TYPE, R.mipmap.dc_login_account, R.string.sdk_login_list_account));
        socialLoginMap.put(SocialConfig.EMAIL_TYPE, new SocialListBean("1008", SocialConfig.EMAIL_TYPE, R.mipmap.dc_login_email, R.string.sdk_login_list_captcha));
        socialLoginMap.put("google", new SocialListBean("105", "google", R.mipmap.dc_login_google, R.string.sdk_login_list_google));
        socialLoginMap.put("facebook", new SocialListBean("101", "facebook", R.mipmap.dc_login_facebook, R.string.sdk_login_list_facebook));
        socialLoginMap.put("twitter", new SocialListBean("102", "twitter", R.mipmap.dc_login_twitter, R.string.sdk_login_list_twitter));
        socialLoginMap.put("vkontakte", new SocialListBean("103", "vkontakte", R.mipmap.dc_login_vk, R.string.sdk_login_list_vk));
        // QQ and WECHAT are declared further down, but they are compile-time constant strings, so
        // they already hold their values when this block runs.
        socialLoginMap.put("qq", new SocialListBean(SocialConfig.QQ, "qq", R.mipmap.dc_login_qq, R.string.sdk_login_list_qq));
        socialLoginMap.put("weixin", new SocialListBean(SocialConfig.WECHAT, "weixin", R.mipmap.dc_login_wechat, R.string.sdk_login_list_wechat));
        socialLoginMap.put("huawei", new SocialListBean("136", "huawei", R.mipmap.dc_loign_huawei, R.string.sdk_login_list_huawei));
        socialLoginMap.put("pgs", new SocialListBean("149", "pgs", R.mipmap.dc_login_pgs, R.string.sdk_login_list_gps));
        // Putting a key that is already present replaces its value but keeps the entry at its
        // original position in the order.
        socialLoginMap.put("amazona3l", new SocialListBean("105", "amazona3l", R.mipmap.dc_login_google, R.string.sdk_login_list_google));
    }

    /**
     * These int codes are separate from the string codes below: CODE_101 and LOGIN_CODE_101 have
     * different types, so equals between them is false.
     */
    public static final int CODE_101 = 101;
    public static final int CODE_207 = 207;
    public static final int CODE_889 = 889;
    public static final int CODE_22 = 22;
    public static final int CODE_23 = 23;
    public static final int CODE_24 = 24;
    public static final int CODE_25 = 25;

    /**
     * These strings match the codes in the table: 101 facebook, 102 twitter, 103 vkontakte, 105
     * google, 136 huawei and 149 pgs.
     */
    public static final String LOGIN_CODE_101 = "101";
    public static final String LOGIN_CODE_102 = "102";
    public static final String LOGIN_CODE_103 = "103";
    public static final String LOGIN_CODE_105 = "105";
    public static final String LOGIN_CODE_136 = "136";
    public static final String LOGIN_CODE_149 = "149";

    public static final String CODE_MINUS_2 = "-2"; // device

    public static final String CODE_MINUS_3 = "-3";
    public static final String CODE_100 = "100";

    public static final String CODE_1002 = "1002";

    public static final String CODE_1003 = "1003";

    public static final String CODE_1006 = "1006";

    public static final String CODE_1005 = "1005";

    public static final String CODE_1008 = "1008";

    // 日志前缀
    public static final String DIANCHU_TEXT_PREFIX = "dianchuText>>>:　";
    public static final String REQUEST_LOG_PREFIX = "dianchuSDK>>> request: ";
    public static final String RESPONSE_LOG_PREFIX = "dianchuSDK>>> response: ";

    // 其他常量
    public static final String DEVICE_LOGIN_ID_KEY = "dianchu_device_login_id";
    public static final String GET_ACCOUNTS_KEY = "get_accounts";

    // 三方登录常量
    public static final String QQ = "152";
    public static final String WECHAT = "132";
    /**
     * Same value as VALUE_ZERO.
     */
    public static final int VALUE_ZERO_ALT = 0;
}
