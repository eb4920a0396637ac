/*
 * Wraps a successful result with its request path, an integer flag and a raw data string. Each
 * constructor sets only its own arguments, and the rest stay null or 0.
 */
package com.dc.angry.plugin_lp_dianchu.mvvm;

public class ResponseBean<T> {
    public T body;
    public String requestPath;
    /** 1 设备登录, 2 已登录/信息已刷新, 4 认证中, 101 验证码已发送; PayModel 中为列表位置 */
    public int flag;
    public String dataStr;

    public ResponseBean() {
    }

    public ResponseBean(T body) {
        this.body = body;
    }

    public ResponseBean(T body, String requestPath) {
        this.body = body;
        this.requestPath = requestPath;
    }

    public ResponseBean(T body, int flag) {
        this.body = body;
        this.flag = flag;
    }
}
