/*
 * Failed retry reported as a business-code error with an optional message and no cause; reject
 * gives 803001 and exist gives 803002.
 */
package com.dc.angry.abstraction.gateway.exception

import com.dc.angry.abstraction.abs.exception.AbsBusinessCodeException

/**
 *  重试失败的异常
 */
class RetryFailedException(code: Int, message: String? = null) : AbsBusinessCodeException(code, message) {

    companion object {

        // 重试筛选结果为不可重试
        fun reject(message: String?): RetryFailedException = RetryFailedException(803001, message)

        // 已存在不可重试的请求
        fun exist(message: String?): RetryFailedException = RetryFailedException(803002, message)
    }

}
