package com.dc.angry.api.service.external;

import java.util.Map;

public interface IFirebase {

  /**
   * 发送事件
   *
   * @param eventName 事件名
   * @param params 事件参数
   */
  void sendEvent(String eventName, Map<String, Object> params);

}
