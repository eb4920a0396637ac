package com.dc.angry.abstraction.gateway.exception

/**
 * 当前线路：正在连接中的异常
 */
class ConnectingIdentifyException : RuntimeException()
