/*
 * Accepts a no-argument listener and returns an Action0 that detaches it.
 */
package com.dc.angry.api.interfaces

import com.dc.angry.base.arch.action.Action0

interface IObservable0 {
    fun subscribe(subscriber0: Action0): Action0
}
