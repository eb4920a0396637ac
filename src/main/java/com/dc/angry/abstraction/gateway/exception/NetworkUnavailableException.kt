package com.dc.angry.abstraction.gateway.exception

import com.dc.angry.abstraction.abs.exception.AbsBusinessCodeException

/**
 *
 *   code == 80xxxx
 *
 *   主要是连接时的错误
 */
abstract class NetworkUnavailableException(
    code: Int, msg: String? = null, e: Throwable? = null
) : AbsBusinessCodeException(code, msg, e)
