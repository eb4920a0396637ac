/*
 * Category tags for reported events; each value is android_ followed by a snake_case area name,
 * and most have a matching group in EventActionId.
 */
package com.dc.angry.abstraction.impl.log.operator;

/**
 * 移动端上报事件的分类，统一以"android_"开头
 */

public interface EventActionType {

    //支付相关上报类型字段
    String pay = "android_pay";

    //初始化上报类型字段
    String init = "android_init";

    //登录上报类型字段
    String login = "android_login";

    //邮箱相关上报类型字段
    String email = "android_email";

    //旧新日志对接上报类型字段
    String oldLog = "android_old_log";

    //网络相关上报类型字段
    String net = "android_net";

    //能力相关上报类型字段
    String service = "android_service";

    //推送相关上报类型字段
    String push = "android_push";

    /**
     * The camelCase constant playFab maps to the snake_case value android_play_fab.
     */
    String playFab = "android_play_fab";

    String app = "android_app";

    String ad = "android_ad";

    String launch = "android_launch";
}
