/*
 * Keeps subscribers in order and calls each one on dispatch; subscribe returns an Action0 that
 * unsubscribes.
 */
package com.dc.angry.api.interfaces

import com.dc.angry.base.arch.action.Action0
import java.util.LinkedList

class Event0 : IEventDispatcher0, IObservable0 {

    private val linkedList = LinkedList<Action0>()

    override fun subscribe(subscriber0: Action0): Action0 {
        return this.linkedList.add(subscriber0).let {
            return Action0 {
                linkedList.remove(subscriber0)
            }
        }
    }

    /**
     * Iterates over a copy so subscribers may unsubscribe during dispatch; a failing subscriber is
     * printed and the rest still run.
     */
    override fun dispatch() = linkedList.toTypedArray().forEach {
        try {
            it.call()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
