/*
 * Holds one event object per activity or application callback and exposes each one under two
 * views: IAndroidLifeCycle for subscribing and IAndroidLifeCycleDispatcher for firing. Because
 * each property is a single Event0 or Event1 that implements both sides, a dispatch reaches
 * exactly the subscribers registered through the other interface.
 */
package com.dc.angry.api.interfaces

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import com.dc.angry.base.arch.tuple.Tuple2
import com.dc.angry.base.arch.tuple.Tuple3

class AndroidLifeCycleEvent : IAndroidLifeCycle, IAndroidLifeCycleDispatcher {
    /**
     * Each val is created once with this object, so subscriptions last as long as it does.
     */
    override val onApplicationCreate: Event0 = Event0()
    override val onTrimMemory: Event1<Int> = Event1()
    override val onApplicationConfigurationChanged: Event1<Configuration> = Event1()
    override val onCreate: Event1<Bundle?> = Event1()
    override val onStart: Event0 = Event0()
    override val onResume: Event0 = Event0()
    override val onPause: Event0 = Event0()
    override val onStop: Event0 = Event0()
    override val onDestroy: Event0 = Event0()
    override val onActivityResult: Event1<Tuple3<Int, Int, Intent?>> = Event1()
    override val onEngineReady: Event1<Int> = Event1()
    override val onRequestPermissionsResult: Event1<Int> = Event1()
    override val onShowMessage: Event1<Int> = Event1()
    override val onNewIntent: Event1<Intent> = Event1()
    override val onRestart: Event0 = Event0()
    override val onKeyDown: Event1<Tuple2<Int, KeyEvent?>> = Event1()
    override val onKeyUp: Event1<Tuple2<Int, KeyEvent?>> = Event1()
    override val onConfigurationChanged: Event1<Configuration> = Event1()
    override val onSaveInstanceState: Event1<Bundle?> = Event1()
    override val onWindowFocusChanged: Event1<Boolean> = Event1()
    override val onAgreeProtocol: Event1<Boolean> = Event1()
}
