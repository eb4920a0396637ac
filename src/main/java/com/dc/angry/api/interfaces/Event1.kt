/*
 * Works like Event0 but passes the dispatched value to every subscriber.
 */
package com.dc.angry.api.interfaces

import com.dc.angry.base.arch.action.Action0
import com.dc.angry.base.arch.action.Action1
import java.util.LinkedList

class Event1<T> : IEventDispatcher1<T>, IObservable1<T> {

    private val linkedList = LinkedList<Action1<T>>()

    override fun subscribe(subscriber1: Action1<T>): Action0 {
        return this.linkedList.add(subscriber1).let {
            return Action0 {
                // remove drops only the first match, so a subscriber added twice needs both
                // handles called before it is fully gone.
                linkedList.remove(subscriber1)
            }
        }
    }

    override fun dispatch(v: T) = linkedList.toTypedArray().forEach {
        try {
            it.call(v)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
