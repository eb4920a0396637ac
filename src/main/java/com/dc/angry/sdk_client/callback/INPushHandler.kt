/*
 * Single-method handler, usable as a lambda, that is called with each pushed Message.
 */
package com.dc.angry.sdk_client.callback

import com.dc.angry.sdk_client.adapter.Message

fun interface INPushHandler {

    fun push(message: Message)
}
