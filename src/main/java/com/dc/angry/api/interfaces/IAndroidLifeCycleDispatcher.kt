/*
 * Firing side of IAndroidLifeCycle, with the same property names and payload types so that one
 * object can implement both, as AndroidLifeCycleEvent does. A holder calls dispatch on a property
 * to notify everyone who subscribed through the matching IAndroidLifeCycle property.
 */
package com.dc.angry.api.interfaces

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import com.dc.angry.base.arch.tuple.Tuple2
import com.dc.angry.base.arch.tuple.Tuple3

interface IAndroidLifeCycleDispatcher {

    val onApplicationCreate: IEventDispatcher0
    val onTrimMemory: IEventDispatcher1<Int>
    val onApplicationConfigurationChanged: IEventDispatcher1<Configuration>
    val onCreate: IEventDispatcher1<Bundle?>
    val onStart: IEventDispatcher0
    val onResume: IEventDispatcher0
    val onPause: IEventDispatcher0
    val onStop: IEventDispatcher0
    val onDestroy: IEventDispatcher0
    /**
     * The Event1 that overrides this must also fit the IAndroidLifeCycle property of the same
     * name, so both payload types have to agree.
     */
    val onActivityResult: IEventDispatcher1<Tuple3<Int, Int, Intent?>>
    val onEngineReady: IEventDispatcher1<Int>
    val onRequestPermissionsResult: IEventDispatcher1<Int>
    val onShowMessage: IEventDispatcher1<Int>
    val onNewIntent: IEventDispatcher1<Intent>
    val onRestart: IEventDispatcher0
    val onKeyDown: IEventDispatcher1<Tuple2<Int, KeyEvent?>>
    val onKeyUp: IEventDispatcher1<Tuple2<Int, KeyEvent?>>
    val onConfigurationChanged: IEventDispatcher1<Configuration>
    val onSaveInstanceState: IEventDispatcher1<Bundle?>
    val onWindowFocusChanged: IEventDispatcher1<Boolean>
    val onAgreeProtocol: IEventDispatcher1<Boolean>
}
