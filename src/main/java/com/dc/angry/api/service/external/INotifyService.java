/*
 * Defines a publish/subscribe channel that lets SDK components notify each other. observe
 * registers an Action3 callback and returns a string ID, notify publishes an event as a key, a
 * sender and a JSONObject payload, and remove takes the ID from observe to drop that callback. The
 * observer's three type parameters line up with notify's key, sender and data arguments. The
 * string constants give the shared event keys, two payload field names and, in Sender, the sender
 * identifiers, so that publishers and observers agree on exact values.
 */
package com.dc.angry.api.service.external;

import com.alibaba.fastjson.JSONObject;
import com.dc.angry.base.arch.action.Action3;

/**
 * 用于实现SDK的组件相互通信
 */
public interface INotifyService {

    /**
     * 监听SDK事件通知
     *
     * @param observer 观察者
     * @return 返回这个事件观察的唯一ID
     */
    String observe(Action3<String, String, JSONObject> observer);

    /**
     * 发送消息通知
     *
     * @param key    事件类型
     * @param sender 发送者
     * @param data   数据
     */
    void notify(String key, String sender, JSONObject data);

    /**
     * 移除事件监听
     *
     * @param uuid 事件监听ID
     */
    void remove(String uuid);

    /**
     * Event keys for notify's key argument, grouped by anti-addiction, device and social login,
     * region lookup, purchase and order checking.
     */
    String ANTI_ADDICTION_CONFIRM = "anti_addiction_confirm";
    String ANTI_ADDICTION_TIME = "anti_addiction_time";
    String APP_KEY_EVENT = "app_key_event";
    String DEVICE_LOGIN_START = "device_login_start";
    String DEVICE_LOGIN_END = "device_login_end";
    String SOCIAL_LOGIN_START = "social_login_start";
    String SOCIAL_LOGIN_END = "social_login_end";
    String REGION_GET_START = "region_get_start";
    String REGION_GET_END = "region_get_end";
    String PAY_PURCHASE_START = "pay_purchase_start";
    String PAY_PURCHASE_SUCCESS = "pay_purchase_success";
    String PAY_PURCHASE_CANCEL = "pay_purchase_cancel";
    String PAY_PURCHASE_FAILED = "pay_purchase_failed";
    String PAY_CHECKORDER_SUCCESS = "pay_checkorder_success";
    String PAY_CHECKORDER_FAILED = "pay_checkorder_failed";
    String PAY_CREATEORDER_FAILED = "pay_createorder_failed";
    String PAY_ORDER_UNCONSUMEORDER = "pay_order_unconsumeorder";

    /**
     * Field names inside the JSONObject data, not event keys.
     */
    String KEY_LEFTTIME = "left_time"; // 剩余时长
    String KEY_ONLINETIME = "online_time"; // 在线时长

    /**
     * 事件发送者标识
     */
    interface Sender {
        String QQ = "QQ";
        String TENCENT = "TENCENT";
        String TOUTIAO = "TOUTIAO";
        String DOUYIN = "DOUYIN";
        String FACEBOOK = "FACEBOOK";
        String BILIBILI = "BILIBILI";
        /**
         * The value differs from the constant name (as do 233 and PGS below), so compare against
         * the constant, never against a string built from the name.
         */
        String WECHAT = "WEIXIN";
        String GOOGLE = "GOOGLE";
        String VKONTAKTE = "VKONTAKTE";
        String TWITTER = "TWITTER";
        String TAPTAP = "TAPTAP";
        String FLEXION = "FLEXION";

        String OPPO = "OPPO";
        String VIVO = "VIVO";
        String UC = "UC";
        String QH360 = "QH360";
        String LY233 = "233";
        String MI = "MI";
        String MIGU = "MIGU";
        String CMGE = "CMGE";
        String CMGE_UNION = "CMGE_UNION";

        String MEIZU = "MEIZU";
        String HONOR = "HONOR";
        String MEITU = "MEITU";
        String XINRONG = "XINRONG";
        String HUAWEI = "HUAWEI";

        String KUAIKAN = "KUAIKAN";
        String LENOVO = "LENOVO";
        String TANWAN = "TANWAN";
        String NOWGG = "NOWGG";

        String SAMSUNG = "SAMSUNG";
        String ONESTORE = "ONESTORE";
        String BAZAAR = "BAZAAR";
        String AMAZONA3L = "AMAZONA3L";
        String HUAWEI_HOME = "HUAWEI_HOME";
        String GOOGLE_PGS = "PGS";

        String DC = "DC";
        String DEVICE = "DEVICE";
        String MI_OVERSEA = "MI_OVERSEA";
    }

}
