/*
 * Collects the relative request paths for the SDK's server calls. They are grouped by area:
 * document lookup, user info and identity, login and registration, passwords, captchas and
 * binding, play permission and device checks, account cancellation, and limit queries. Each is a
 * plain string with no leading slash or host, and USERCENTER_V4_HOST is a bare name rather than a
 * path. Most routes sit under usercenter, split between a client segment and a dcsdk segment.
 * Several actions exist in both, so the chosen constant decides which route is called.
 */
package com.dc.angry.plugin_lp_dianchu.manager;

public class ApiPaths {

    // SDK相关
    public static final String DOCUMENT_URL = "sdk/GetDocumentUrl";

    // 用户中心相关
    public static final String USERCENTER_V4_HOST = "usercenter-v4";
    public static final String GET_USER_INFO_URL = "usercenter/dcsdk/GetUserInfo";
    public static final String GET_WSY_USER_INFO_URL = "usercenter/dcsdk/GetWSYUserInfo";
    public static final String CHECK_USER_INFO_IDENTITY_URL = "usercenter/client/CheckUserInfoIdentity";
    public static final String IDENTITY_BIND_LIMIT_AGE_URL = "usercenter/client/IdentityBingLimitAge";

    // 用户登录相关
    public static final String SOCIAL_LOGIN_URL = "usercenter/client/SocialLogin";
    public static final String FAST_LOGIN_URL = "usercenter/client/FastLogin";

    public static final String WSY_SOCIAL_BIND_URL = "usercenter/client/WSYSocialBind";
    public static final String SOCIAL_BIND_URL = "usercenter/client/SocialBind";

    public static final String LOGIN_KOWLOON_BY_MAIL_URL = "usercenter/dcsdk/LoginKowloonPavilionByMail";
    /**
     * LOGIN_KOWLOON_URL and LOGIN_KOWLOON_DCSDK_URL name the same action under client and dcsdk
     * respectively; the mail variant exists only under dcsdk.
     */
    public static final String LOGIN_KOWLOON_URL = "usercenter/client/LoginKowloonPavilion";
    public static final String LOGIN_KOWLOON_DCSDK_URL = "usercenter/dcsdk/LoginKowloonPavilion";

    public static final String REGISTER_NORMAL_URL = "usercenter/client/RegisterNormal";
    /**
     * Normal and tourist registration sit under client, while phone and email registration sit
     * under dcsdk.
     */
    public static final String REGISTER_TOURIST_URL = "usercenter/client/RegisterTourist";
    public static final String REGISTER_PHONE_URL = "usercenter/dcsdk/RegisterPhone";
    public static final String REGISTER_EMAIL_URL = "usercenter/dcsdk/RegisterEmail";

    public static final String LOGIN_DEVICE_URL = "usercenter/client/LoginDevice";
    public static final String LOGIN_PHONE_URL = "usercenter/dcsdk/LoginPhone";

    // 密码相关
    public static final String CHANGE_PASSWORD_URL = "usercenter/client/ChangePassword";
    public static final String CHANGE_PASSWORD_DCSDK_URL = "usercenter/dcsdk/ChangePassword";

    /**
     * The naming here runs opposite to the change-password pair: the unsuffixed constant is the
     * dcsdk route, and RESET_PASSWORD_CLIENT_URL is the client one.
     */
    public static final String RESET_PASSWORD_URL = "usercenter/dcsdk/ResetPassword";
    public static final String RESET_PASSWORD_CLIENT_URL = "usercenter/client/ResetPassword";
    public static final String RESET_PASSWORD_BY_TOKEN_URL = "usercenter/dcsdk/ResetPasswordByToken";
    public static final String RESET_PASSWORD_BY_EMAIL_URL = "usercenter/client/ResetPasswordByEmail";
    public static final String RESET_PASSWORD_BY_EMAIL_TYPE_URL = "usercenter/dcsdk/ResetPasswordByEmailAndType";


    // 验证码
    public static final String GENERATE_PHONE_CAPTCHA_URL = "usercenter/client/GeneratePhoneCaptcha";
    public static final String GENERATE_TOKEN_CAPTCHA_URL = "usercenter/client/GenerateTokenCaptcha";

    public static final String GENERATE_EMAIL_CAPTCHA_CLIENT_URL = "usercenter/client/GenerateEmailCaptcha";
    /**
     * Holds exactly the same path as GENERATE_EMAIL_CAPTCHA_CLIENT_URL, so both names reach one
     * route.
     */
    public static final String GENERATE_EMAIL_CAPTCHA_URL = "usercenter/client/GenerateEmailCaptcha";
    public static final String GENERATE_WSY_EMAIL_CAPTCHA_URL = "usercenter/client/GenerateWSYEmailCaptcha";

    public static final String BIND_PHONE_URL = "usercenter/dcsdk/BindPhone";

    public static final String BIND_EMAIL_URL = "usercenter/client/BindEmail";
    public static final String BIND_MAIL_TYPE_URL = "usercenter/dcsdk/BindMailAndType";


    // 游戏相关
    public static final String IS_USER_ALLOWED_TO_PLAY_URL = "game/IsUserAllowToPlay";
    public static final String CHECK_DEVICE_REGISTERED_URL = "usercenter/dcsdk/CheckDeviceRegistered";
    public static final String LIST_WSY_ACCOUNT_BY_DEVICE_URL = "usercenter/dcsdk/ListWSYAccountByDeviceId";

    // 注销相关
    public static final String GAME_CANCELLATION_USER_URL = "usercenter/dcsdk/GameCancellationUser";
    public static final String GAME_CANCELLATION_CHINESE_USER_URL = "usercenter/dcsdk/GameCancellationChineseUser";

    public static final String GET_GAME_USER_CANCEL_INFO_URL = "usercenter/dcsdk/GetGameUserCancelInfo";

    /**
     * The CANCEL_* paths all start with GameCancelCancellation, which differs by one word from the
     * GameCancellation routes above; the By suffix selects the variant.
     */
    public static final String CANCEL_USER_URL = "usercenter/dcsdk/GameCancelCancellationUser";
    public static final String CANCEL_BY_DEVICE_URL = "usercenter/dcsdk/GameCancelCancellationByDevice";
    public static final String CANCEL_BY_PHONE_URL = "usercenter/dcsdk/GameCancelCancellationByPhone";
    public static final String CANCEL_BY_ACCOUNT_URL = "usercenter/dcsdk/GameCancelCancellationByAccount";
    public static final String CANCEL_BY_SOCIAL_URL = "usercenter/dcsdk/GameCancelCancellationBySocial";

    public static final String REGISTER_ALI_PHONE_URL = "usercenter/dcsdk/RegisterAliPhone";
    public static final String GET_ACCOUNT_LOGIN_TYPE_URL = "usercenter/dcsdk/GetAccountLoginType";

    // 限制信息相关
    public static final String USER_LIMIT_INFO_URL = "usercenter/dcsdk/UserLimitInfo";
    public static final String DEVICE_LIMIT_INFO_URL = "usercenter/dcsdk/DeviceLimitInfo";

    public static final String GET_LOGIN_TYPE_BY_ACCOUNT_URL = "usercenter/dcsdk/GetLoginTypeByAccount";
}
