/*
 * Event identifier strings, grouped in nested interfaces by area so callers write constants such
 * as EventActionId.pay.not_login. Interface fields are implicitly public static final, so the
 * explicit modifiers in pay and ad change nothing. Only some groups follow the documented
 * category_number pattern; the others use plain descriptive strings, so code that parses these
 * values cannot rely on a numeric suffix.
 */
package com.dc.angry.abstraction.impl.log.operator;

/**
 * "xxx_yyyy"
 *
 * xxx，移动端action的分类，如初始化"init"，支付"pay"
 * yyyy，代表action类型
 *     1xxx：支付流程
 *     2xxx：SDK初始化流程
 */

public interface EventActionId {

    //事件上报应用类型字段
    public interface app {
        /**
         * App lifecycle ids are plain names with no numeric code.
         */
        String app_anr = "app_anr";
        String app_enter_background = "app_enter_background";
        String app_enter_foreground = "app_enter_foreground";
        String app_destroy = "app_destroy";
    }

    //事件上报初始化类型字段, 初始化日志以2开头
    public interface init {
        /**
         * Init codes run from 2000 to 2012 in declaration order, inside the 2xxx range described
         * above.
         */
        String init_start = "init_2000";
        String init_base_end = "init_2001";
        String init_gateway_success = "init_2002";
        String init_gateway_failed = "init_2003";
        String init_finish = "init_2004";
        /**
         * Each initializeSDK variant takes three consecutive numbers: start, success and failure.
         */
        String init_initializeSDK_start = "init_2005";
        String init_initializeSDK_success = "init_2006";
        String init_initializeSDK_failed = "init_2007";
        String init_initializeSDKWithMigrate_start = "init_2008";
        String init_initializeSDKWithMigrate_success = "init_2009";
        String init_initializeSDKWithMigrate_failed = "init_2010";
        /**
         * The game gateway results follow the last SDK code instead of sitting next to the 2002
         * and 2003 gateway results.
         */
        String init_game_gateway_success = "init_2011";
        String init_game_gateway_failed = "init_2012";
    }

    //事件上报能力相关类型字段
    public interface service {
        String log_service = "log_service";
    }

    //事件上报登录类型字段
    public interface login {
        /**
         * Login ids are descriptive strings with no numbers, and most of them start with login_.
         */
        String login_helper_start = "login_helper_start";
        String login_helper_success = "login_helper_success";
        String login_err = "login_err";
        String login_start = "login_start";
        String login_third_start = "login_third_start";
        String login_third_success = "login_third_success";
        String login_success = "login_success";
        String login_third_error = "login_third_error";
        String login_userState_logout = "login_userState_logout"; //用户登出
        String login_userState_login = "login_userState_login";
        /**
         * This value lacks the login_ prefix, so matching on that prefix misses it.
         */
        String dc_login_error = "dc_login_error";
        String login_anti_start = "login_anti_start";
        String login_anti_success = "login_anti_success";
        String login_anti_err = "login_anti_err";
        /**
         * These two values are camelCase, unlike the snake_case values in the rest of the group.
         */
        String login_token = "tokenLogin";
        String email_login = "emailLogin";
    }

    //事件上报UC邮箱相关字段
    public interface email {
        /**
         * Email error codes run from 3000 to 3007. The same numbers appear again under the launch_
         * prefix, so the prefix is needed to tell them apart.
         */
        String email_verity_code_error = "email_3000";
        String email_bind_error = "email_3001";
        String email_check_old_email_error = "email_3002";
        String email_change_email_error = "email_3003";
        String email_reset_password_error = "email_3004";
        String email_get_email_bind_list_error = "email_3005";
        String email_get_check_email_bind_error = "email_3006";
        String email_get_user_info_error = "email_3007";
    }

    //事件上报支付相关字段
    public interface pay {
        /**
         * Pay codes are declared out of numeric order. By value, every code from 1000 to 1031 is
         * used, and 1996 to 1999 hold the success and failure of the consume and pay processes.
         */
        public final static String param_error = "pay_1000";
        public final static String not_login = "pay_1001";
        public final static String start_create_order = "pay_1009";
        public final static String create_order_success = "pay_1010";
        public final static String create_order_failed = "pay_1011";
        public final static String start_third_pay = "pay_1012";
        public final static String third_pay_success = "pay_1013";
        public final static String third_pay_failed = "pay_1014";
        public final static String third_pay_canceled = "pay_1015";
        public final static String start_check_order = "pay_1016";
        public final static String check_order_success = "pay_1017";
        public final static String check_order_failed = "pay_1018";
        /**
         * The values jump back here to 1003; the connect step uses 1004 for its start and 1005 for
         * its failure.
         */
        public final static String client_not_install = "pay_1003";
        public final static String connect_third_failed = "pay_1005";
        public final static String start_connect_third = "pay_1004";
        public final static String start_consume_third_order = "pay_1019";
        public final static String start_query_unconsumed_order = "pay_1006";
        public final static String exist_unconsumed_order = "pay_1008";
        public final static String query_unconsumed_order_failed = "pay_1007";
        /**
         * Consume success is 1021 and failure is 1020, the reverse of the success-then-failure
         * numbering used elsewhere in this group.
         */
        public final static String consume_third_order_success = "pay_1021";
        public final static String consume_third_order_failed = "pay_1020";
        /**
         * 1996 and 1997 record the consume process's overall result, while its start is 1022.
         */
        public final static String consumed_process_success = "pay_1996";
        public final static String consumed_process_failed = "pay_1997";
        public final static String consumed_process_start = "pay_1022";
        public final static String consumed_start_query_unconsumed_order = "pay_1023";
        public final static String consumed_query_unconsumed_order_failed = "pay_1024";
        public final static String consumed_not_exist_unconsumed_order = "pay_1025";
        public final static String start_check_unconsumed_order = "pay_1026";
        public final static String check_unconsumed_order_success = "pay_1027";
        public final static String check_unconsumed_order_fail = "pay_1028";
        public final static String third_pay_outapp_success = "pay_1029";
        public final static String get_local_price_success = "pay_1030";
        public final static String get_local_price_fail = "pay_1031";
        /**
         * The pay process starts at 1002 and ends with 1998 or 1999, bracketing the step codes
         * above.
         */
        public final static String pay_process_start = "pay_1002";
        public final static String pay_process_success = "pay_1998";
        public final static String pay_process_failed = "pay_1999";
        /**
         * The auto-consume and discount ids use descriptive suffixes in place of numbers.
         */
        public final static String pay_process_autoconsume_empty = "pay_autoconsume_empty";
        public final static String pay_process_autoconsume_register = "pay_autoconsume_register";
        public final static String pay_process_autoconsume_callback = "pay_autoconsume_callback";
        public final static String pay_process_autoconsume_start = "pay_autoconsume_start";
        public final static String pay_process_autoconsume_end = "pay_autoconsume_end";
        public final static String pay_process_discount_error = "pay_discount_status_error";
        public final static String pay_process_discount_failed = "pay_discount_failed";
        public final static String pay_process_discount_start = "pay_discount_start";
        public final static String pay_process_discount_success = "pay_discount_success";
        public final static String pay_process_discount_register = "pay_discount_register";
        public final static String pay_process_discount_callback = "pay_discount_callback";
    }

    /**
     * Ad ids are plain descriptive strings, and most of them start with ad_.
     */
    public interface ad {
        //广告
        public final static String ad_get_price = "ad_get_price";
        public final static String ad_start_preload = "ad_start_preload";
        public final static String ad_privacy_state = "ad_privacy_state";
        public final static String ad_check_expired = "ad_check_expired";
        public final static String ad_load = "ad_load";
        public final static String ad_cache = "ad_cache";
        public final static String ad_load_success = "ad_load_success";
        public final static String ad_no_cached = "ad_no_cached";
        public final static String ad_change_status = "ad_change_status";
        public final static String ad_show_start = "ad_show_start";
        public final static String ad_show_result = "ad_show_result";
        public final static String ad_play_start = "ad_play_start";
        public final static String ad_play_finish = "ad_play_finish";
        public final static String ad_play_cancel = "ad_play_cancel";
        public final static String ad_consent_select_result = "ad_consent_select_result";
        public final static String ad_consent_select_error = "ad_consent_select_error";

        /**
         * These three start with admob_, so a check for ad_ at the start of the value does not
         * match them.
         */
        public final static String admob_ad_open_success = "admob_ad_open_success";
        public final static String admob_ad_load_success = "admob_ad_load_success";
        public final static String admob_ad_open_fail = "admob_ad_open_fail";
    }

    //playfab类型字段
    public interface playFab {
        /**
         * PlayFab ids pair a success value and a failed value for login and for each user-data
         * operation.
         */
        String playfab_login_success = "playfab_login_success";
        String playfab_login_failed = "playfab_login_failed";
        String playfab_get_user_data_success = "playfab_get_user_data_success";
        String playfab_get_user_data_failed = "playfab_get_user_data_failed";
        String playfab_update_user_data_success = "playfab_update_user_data_success";
        String playfab_update_user_data_failed = "playfab_update_user_data_failed";
        String playfab_delete_user_data_success = "playfab_delete_user_data_success";
        String playfab_delete_user_data_failed = "playfab_delete_user_data_failed";
    }

    //启动类型字段
    public interface launch {
        /**
         * Launch codes reuse 3000 and 3001 from the email group and differ only by the launch_
         * prefix.
         */
        String launch_start = "launch_3000";
        String launch_visible = "launch_3001";
    }
}
