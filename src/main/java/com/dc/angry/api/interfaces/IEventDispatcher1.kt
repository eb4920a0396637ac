/*
 * Triggers an event carrying one value of type T to its subscribers.
 */
package com.dc.angry.api.interfaces

interface IEventDispatcher1<T> {
    fun dispatch(v: T)
}
