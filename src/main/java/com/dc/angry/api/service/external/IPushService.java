/*
 * Declares push operations: connect with a JSON payload, disconnect, add or remove labels, and
 * register an IPushListener.
 */
package com.dc.angry.api.service.external;

import com.alibaba.fastjson.JSONObject;
import com.dc.angry.base.proxy.IPushListener;

/**
 * 用来实现SDK的消息推送服务 这里只提供基础的功能定义
 */
public interface IPushService {
    void connectPush(JSONObject payload);

    void disconnectPush();

    void addPushLabel(String label);

    void removePushLabel(String label);

    void registerPushListener(IPushListener listener);
}
