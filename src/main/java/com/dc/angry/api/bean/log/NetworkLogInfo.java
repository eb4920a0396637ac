/*
 * Per-request network log record. start marks the start time and formats req_time, and end stores
 * the elapsed milliseconds in exhaust_time. setNetworkContext keeps the request and response JSON
 * under the keys request and respond in net_context, which getNet_context serializes to a string.
 */
package com.dc.angry.api.bean.log;

import com.alibaba.fastjson.JSONObject;
import com.dc.angry.utils.common.DateUtil;

public class NetworkLogInfo extends AbsLogInfo {
//    限制长度
    private static final long _60KB = 60 * 1024L;
    private String req_time = "";

    public String req_ip = "";

    public String req_path = "";

    public String req_net_type = "";

    public String req_host = "";

    public String req_port = "";

    public String req_compress = "";

    public String req_crypt = "";

    public String rsp_compress = "";

    public String rsp_crypt = "";

    private final JSONObject net_context = new JSONObject();

    public String getNet_context() {
        return net_context.toJSONString();
    }

    public String net_error_stack = "";

    public String getReq_time() {
        return req_time;
    }

    public long exhaust_time = 0;

    public boolean isSuccess = true;

    /**
     * end subtracts this mark, so calling end without start measures from time zero.
     */
    private transient long startAt = 0;

    public void start() {
        startAt = System.currentTimeMillis();
        req_time = DateUtil.date(startAt, "yyyy-MM-dd'T'HH:mm:ssZ");
    }

    public void end() {
        exhaust_time = System.currentTimeMillis() - startAt;
    }

    /**
     * 存为 request 或 respond，超过长度限制的内容不记录
     *
     * @param obj
     * @param isReq
     */
    public void setNetworkContext(JSONObject obj, boolean isReq) {
        if (obj == null) return;
        String str = obj.toJSONString();
        long length = str.length();
        // Payloads whose JSON text exceeds 60 × 1024 = 61440 characters are dropped silently, and
        // any earlier entry for that key stays in place.
        if (length > _60KB) return;
        if (isReq) {
            net_context.put("request", obj);
        } else {
            net_context.put("respond", obj);
        }
    }
    private int mRelateContext = -1;

    public int getRelateContext() {
        return mRelateContext;
    }

    public void setRelateContext(int relateContext) {
        mRelateContext = relateContext;
    }
}
