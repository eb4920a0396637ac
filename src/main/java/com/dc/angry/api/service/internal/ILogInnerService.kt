/*
 * Internal log hooks: one takes a Throwable, and the other registers callbacks that receive the
 * ILogService and return an Int.
 */
package com.dc.angry.api.service.internal

interface ILogInnerService {

    fun `internal`(e: Throwable)

    fun registerInitCallback(callback: (ILogService) -> Int)

}
