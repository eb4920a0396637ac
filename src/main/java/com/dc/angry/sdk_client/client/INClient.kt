/*
 * Public client contract: connect with a callback, send Message requests with an optional response
 * callback, disconnect, and read the host, port and connect, read and write timeouts. sendData may
 * throw crypt, compression or socket-data exceptions.
 */
package com.dc.angry.sdk_client.client

import com.dc.angry.sdk_client.NCompressException
import com.dc.angry.sdk_client.NCryptException
import com.dc.angry.sdk_client.NSocketDataException
import com.dc.angry.sdk_client.adapter.Message
import com.dc.angry.sdk_client.callback.INConnectCallback
import com.dc.angry.sdk_client.callback.INRespondCallback

interface INClient {

    fun connect(listener: INConnectCallback)
    fun disconnect()
    fun isConnected(): Boolean
    @Throws(NCryptException::class, NCompressException::class, NSocketDataException::class)
    fun sendData(request: Message, respondCallback: INRespondCallback?)

    fun host(): String
    fun port(): Int

    fun connectTimeout(): Long
    fun readTimeout(): Long
    fun writeTimeout(): Long

}
