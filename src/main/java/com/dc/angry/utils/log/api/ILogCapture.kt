package com.dc.angry.utils.log.api

/**
 * 说明：日志上报
 */
interface ILogCapture {

    //崩溃日志 . 模块名和自定义日志msg
    fun logCrash(typeFrom: String, msg: String, vararg obj: Any?)

    //事件收集器
    fun logEvent(msg: String, vararg obj: Any?)

    //网络接口日志 . 一般指其服务自己的网络日志
    fun logNetwork(msg: String, vararg obj: Any?)

    //推送日志
    fun logPush(msg: String, vararg obj: Any?)
}
