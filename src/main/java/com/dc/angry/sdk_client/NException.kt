/*
 * Sealed base that gives every SDK error a numeric ErrCode and a message.
 */
package com.dc.angry.sdk_client

sealed class NException(val code: Int, val info: String, e: Throwable? = null) : Exception(info, e)
