/*
 * Triggers a no-argument event; Event0 implements it by calling every subscriber.
 */
package com.dc.angry.api.interfaces

interface IEventDispatcher0 {
    fun dispatch()
}
