/*
 * Holds login screen settings: a template name, primary and secondary login choices, further login
 * options, and a group of advanced feature flags.
 */
package com.dc.angry.plugin_lp_dianchu.dc_plus.bean;

import java.util.ArrayList;
import java.util.List;

public class LoginBean {
    /**
     * The strings start empty and other_login starts as an empty list, so unset values read as
     * empty rather than null.
     */
    public String login_template = "";
    public String  primary_login= "";
    public String  secondary_login = "";
    public List<String> other_login = new ArrayList<>();

    /**
     * Starts as a fresh instance, so every flag defaults to false.
     */
    public AdvanceFunctionBean advancedFunction = new AdvanceFunctionBean();

    public static class AdvanceFunctionBean{
        //无账号进行注销，提示注销
        public boolean account_cancellation_function;
        //隐藏浮标
        public boolean is_hide_float_button;
        //检查谷歌服务
        public boolean check_google_play_services;
        //是否强制设置密码
        public boolean is_need_set_password;
        //车牌功能
        public boolean is_plate_code;
        //静默登陆
        public boolean user_silent_login;
    }
}
