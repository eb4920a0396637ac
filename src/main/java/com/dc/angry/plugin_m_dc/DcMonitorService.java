/*
 * Turns the two monitor calls into JSON records, each stamped with the current epoch milliseconds
 * under "time", and passes them to AKLogger.doMonitor.
 */
package com.dc.angry.plugin_m_dc;

import com.alibaba.fastjson.JSONObject;
import com.dc.angry.abstraction.impl.log.AKLogger;
import com.dc.angry.api.service.external.IDcMonitor;
import com.dc.angry.base.apt.ano.ServiceProvider;

/**
 * 点触监控：把监控事件与激活步骤交给日志服务的监控通道（AKLogger.doMonitor）
 */
@ServiceProvider(IDcMonitor.class)
public class DcMonitorService implements IDcMonitor {

    @Override
    public void doActive(int activeid) {
        JSONObject record = new JSONObject();
        record.put("active_id", activeid);
        record.put("time", System.currentTimeMillis());
        AKLogger.doMonitor(record);
    }

    @Override
    public void doMonitor(String method, String monitorId, JSONObject param) {
        JSONObject record = new JSONObject();
        record.put("monitor_id", monitorId);
        record.put("method", method);
        // A null param is replaced by an empty JSON object, so the record always carries a "param"
        // key.
        record.put("param", param == null ? new JSONObject() : param);
        record.put("time", System.currentTimeMillis());
        AKLogger.doMonitor(record);
    }
}
