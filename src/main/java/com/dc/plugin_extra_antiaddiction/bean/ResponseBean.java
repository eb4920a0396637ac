/*
 * Holds a server reply's integer code, info text and body string. AntiAddictionManager branches on
 * the code (0, 217, 218 or 232) and parses the body as AddictionBean JSON; info is not read there.
 */
package com.dc.plugin_extra_antiaddiction.bean;

/**
 * 请求返回类型
 */

public class ResponseBean {

    private int code;
    private String info;
    private String body;

    public ResponseBean(int code, String info, String body) {
        this.code = code;
        this.info = info;
        this.body = body;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public int getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }

    public String getBody() {
        return body;
    }
}
