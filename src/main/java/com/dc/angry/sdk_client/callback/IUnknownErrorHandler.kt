package com.dc.angry.sdk_client.callback

import com.dc.angry.sdk_client.client.INClient

// a handler to handle unknown error
interface IUnknownErrorHandler {

    fun error(client: INClient, e: Throwable)
}
