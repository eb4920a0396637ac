/*
 * Handles one push message and reports an integer result through a callback.
 */
package com.dc.angry.plugin_push.api

import com.dc.angry.api.bean.gateway.PushMessage
import com.dc.angry.base.arch.action.Action1

interface IPushDataHandler {

    fun handlePushRespond(msg: PushMessage, callback: Action1<Int>)
}
