package com.dc.angry.base.proxy;

/**
 * 接收 GateWay push 消息的接口
 *
 */
public interface IPushListener {

    /**
     * 连接成功
     */
    void onConnect();

    /**
     * 断开连接
     */
    void onDisconnect(PushErrInfo errInfo);

    /**
     * 收到消息 push 数据
     * @param data 原始数据
     */
    void onRespond(String data);

    class PushErrInfo{
        public String code;
        public String message;
        public String stacktrace;
    }
}
