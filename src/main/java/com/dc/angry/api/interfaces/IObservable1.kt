/*
 * Same as IObservable0, for listeners that take one value of type T.
 */
package com.dc.angry.api.interfaces

import com.dc.angry.base.arch.action.Action0
import com.dc.angry.base.arch.action.Action1

interface IObservable1<T> {
    fun subscribe(subscriber1: Action1<T>): Action0
}
