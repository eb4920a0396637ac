/*
 * Logs an android_net event, turning any value into a fastjson dictionary by serializing it to
 * JSON and parsing it back.
 */
package com.dc.angry.abstraction.gateway.util

import com.alibaba.fastjson.JSON
import com.dc.angry.abstraction.impl.log.AKLogger

/**
 *
 * describe : 对日志上报方式的二次封装，生成的数据为字典格式
 */

 fun angryLogEvent(type: String, value: Any) {
    AKLogger.event("android_net", type, JSON.parseObject(JSON.toJSONString(value)))
}
