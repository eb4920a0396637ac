/*
 * Registers as the "twitter" third-party SDK service and initializes the Twitter SDK with the
 * configured consumer key and secret once the application is created. onServiceLoad must store the
 * config before onServiceStart subscribes, because the subscriber reads mConfig. Setup is deferred
 * to the onApplicationCreate event instead of running directly at start.
 */
package com.dc.angry.plugin_l_twitter.core

import android.util.Log

import com.alibaba.fastjson.annotation.JSONCreator
import com.alibaba.fastjson.annotation.JSONField
import com.dc.angry.api.service.IServiceLifecycle
import com.dc.angry.api.service.internal.IAndroidService
import com.dc.angry.api.service.internal.IThirdSdkService
import com.dc.angry.base.apt.ano.ServiceProvider
import com.dc.angry.utils.log.Agl
import com.twitter.sdk.android.core.DefaultLogger
import com.twitter.sdk.android.core.Twitter
import com.twitter.sdk.android.core.TwitterAuthConfig
import com.twitter.sdk.android.core.TwitterConfig

/**
 * Twitter 三方SDK封装
 *
 */
@ServiceProvider(value = IThirdSdkService::class, extra = "twitter")
class TwitterThirdSdkService : IServiceLifecycle<TwitterThirdSdkService.Config>, IThirdSdkService {

    /**
     * Never assigned in this class; it must be set before onServiceStart, or the lateinit access
     * throws.
     */
    lateinit var mAndroidService: IAndroidService

    private lateinit var mConfig: Config

    override fun onServiceLoad(t: Config) {
        mConfig = t
    }

    override fun onServiceStart() {
        mAndroidService.lifeCycle.onApplicationCreate.subscribe {
            // SDK logging is set to debug level, while the built config still turns the debug flag
            // off.
            val builder = TwitterConfig.Builder(mAndroidService.context)
                .logger(DefaultLogger(Log.DEBUG))//Enable logging

            // Only the key is logged, never the secret.
            Agl.d("TwitterThirdSdkService mConfig appKey = ${mConfig.appKey}")

            val config = builder
                .twitterAuthConfig(
                    TwitterAuthConfig(
                        mConfig.appKey,  //pass the created app Consumer KEY
                        mConfig.appSecret
                    )
                )
                .debug(false)
                .build()

            Twitter.initialize(config)
        }
    }

    override fun onServiceUnload() {}

    /**
     * Twitter SDK 配置
     *
     */
    data class Config @JSONCreator constructor(
        @JSONField(name = "appKey")
        val appKey: String,
        @JSONField(name = "appSecret")
        val appSecret: String
    )
}
