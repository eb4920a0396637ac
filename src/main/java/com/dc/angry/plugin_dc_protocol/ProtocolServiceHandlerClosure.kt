/*
 * Handles messages on the given looper by resetting the stored agreement flag to false when it is
 * currently true and the message carries true.
 */
package com.dc.angry.plugin_dc_protocol

import android.os.Handler
import android.os.Looper
import android.os.Message

import com.dc.angry.utils.sp.PreferManager

/**
 * 协议处理 ProtocolServiceHandlerClosure
 *
 */
class ProtocolServiceHandlerClosure(looper: Looper) : Handler(looper) {

    override fun handleMessage(msg: Message) {
        val isAgree =
            PreferManager["is_agree_to_the_agreement", false] as Boolean
        if(isAgree){

            // This cast runs only when the flag is set; a null or non-Boolean obj then throws.
            val obj = msg.obj as Boolean

            if(obj){
                PreferManager["is_agree_to_the_agreement"] = false
            }
        }

    }
}
