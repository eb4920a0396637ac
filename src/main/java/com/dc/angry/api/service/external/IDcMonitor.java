/*
 * Declares hooks for reporting an activity ID and a monitor event with a fastjson JSONObject
 * payload.
 */
package com.dc.angry.api.service.external;

import com.alibaba.fastjson.JSONObject;

public interface IDcMonitor {

  void doActive(int activeid);

  void doMonitor(String method, String monitorId, JSONObject param);
}
