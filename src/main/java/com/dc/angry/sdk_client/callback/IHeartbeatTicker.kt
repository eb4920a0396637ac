/*
 * Single-method interface called with the client on each heartbeat tick. It can be written as a
 * lambda.
 */
package com.dc.angry.sdk_client.callback

import com.dc.angry.sdk_client.client.INClient

fun interface IHeartbeatTicker {

    fun tick(client: INClient)
}
