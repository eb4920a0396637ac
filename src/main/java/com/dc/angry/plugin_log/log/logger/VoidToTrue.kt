/*
 * Maps a finished void task to true, which BaseLogger reads as "a batch was handled".
 */
package com.dc.angry.plugin_log.log.logger

import com.dc.angry.base.arch.func.Func1

internal class VoidToTrue<T0,T1> : Func1<Boolean, Void> {
    override fun call(it: Void?): Boolean {
        return true
    }

    companion object {
        @JvmField
        val R = VoidToTrue<Any?, Any?>()
    }
}
