/*
 * Accumulates request statistics for one host and port over a time window. newCall counts each
 * request and fixes the window start on the first one, brokenCall and successCall count outcomes,
 * and archived stamps the end. The derived getters report the unknown-outcome count, mean success
 * latency and success ratio. isExpired reports when five minutes have passed since the first call
 * and is kept out of fastjson output.
 */
package com.dc.angry.api.bean.log;

import com.alibaba.fastjson.annotation.JSONField;

public class NetworkContextLogInfo extends AbsLogInfo {

    private static final long PERIOD = 5 * 60 * 1000;//5分钟
    private String host;
    private String port;
    private int net_err_count;
    private int net_success_count;
    private int net_total_count;
    private long start_time;
    private long end_time;

    private long success_call_exhaust_total_time;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public int getNet_err_count() {
        return net_err_count;
    }

    public int getNet_success_count() {
        return net_success_count;
    }

    public int getNet_unknown_status_count() {
        //因为在进行请求的时候，可能出现是网络错误或成功，所以这里把这些算进去
        int result = net_err_count + net_success_count;
        // Example: 10 calls, 3 errors and 5 successes give 2 unknown; if errors plus successes
        // exceed the total, 0 is returned rather than a negative number.
        if (net_total_count < result) return 0;
        else return (net_total_count - result);
    }

    public int getNet_total_count() {
        return net_total_count;
    }

    public long getAverage_time() {
        if (net_success_count == 0) {
            return 0;
        }
        // Integer division truncates: 1001 ms over 2 successes gives 500.
        return success_call_exhaust_total_time / net_success_count;
    }

    public double getNet_success_ratio() {
        if (net_total_count <= 0)
            return 0.00;
        else
            return ((double) net_success_count) / (((double) net_total_count) * 1.0);
    }

    public long getStart_time() {
        return start_time;
    }

    public long getEnd_time() {
        return end_time;
    }


    @JSONField(serialize = false)
    public boolean isExpired() {
        long nowTime = System.currentTimeMillis();
        if (getStart_time() > 0 && (nowTime - getStart_time()) > PERIOD) {//过期
            return true;
        }
        return false;
    }

    /**
     * 通知发起了一次请求
     */
    public void newCall() {
        // Only the first call sets start_time, so before any call isExpired stays false.
        if (start_time == 0) {
            start_time = System.currentTimeMillis();
        }
        net_total_count++;
    }

    /**
     * 通知网络断了
     */
    public void brokenCall() {
        net_err_count++;
        //防止错误数超过总数
        if (net_err_count > net_total_count) {
            net_err_count = net_total_count;
        }
    }

    /**
     * 通知请求成功了
     *
     * @param callExhaustTime
     */
    public void successCall(long callExhaustTime) {
        net_success_count++;
        success_call_exhaust_total_time += callExhaustTime;
    }

    /**
     * 标记结束
     */
    public void archived() {
        end_time = System.currentTimeMillis();
    }

}
