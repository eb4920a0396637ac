/*
 * Lazily creates one shared helper that forwards deep-link intents to the Android service's
 * onNewIntent dispatcher; if no IAndroidService is found the intent is dropped. launcherModel
 * holds one of the three MODEL_ constants, defaulting to MODEL_DEFAULT.
 */
package com.dc.angry.abstraction

import android.content.Intent
import com.dc.angry.api.service.ServiceFinderProxy
import com.dc.angry.api.service.internal.IAndroidService

/**
 * <pre>
 *     desc   : 第三方回调原始数据接收帮助类
 * </pre>
 */
class ThirdParamsCallHelp {

    companion object {
        @Volatile
        private var sInstance: ThirdParamsCallHelp? = null

        /**
         * 单例创建
         */
        fun getInstance(): ThirdParamsCallHelp {
            // Double-checked locking: the inner check stops two threads that both saw null from
            // each creating an instance.
            if (sInstance == null) {
                synchronized(this) {
                    if (sInstance == null) {
                        sInstance = ThirdParamsCallHelp()
                    }
                }
            }

            return sInstance!!
        }

        const val MODEL_DEFAULT = 1

        const val MODEL_ACTIVITY_SINGLE_TASK_ = 2

        const val MODEL_ACTIVITY_OTHER = 3
    }

    /**
     * 启动模式 支撑[MODEL_ACTIVITY_OTHER]、[MODEL_ACTIVITY_SINGLE_TASK_]、[MODEL_DEFAULT]
     */
    var launcherModel = MODEL_DEFAULT

    /**
     * 调用此方法来传递deeplink参数
     */
    fun deepLinkDataListener(intent: Intent) {
        (ServiceFinderProxy.findService(IAndroidService::class.java) ?: return).lifeCycleDispatcher.onNewIntent.dispatch(intent)
    }
}
