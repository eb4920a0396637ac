/*
 * Adapts the DcAdService ad library to IAdManagerService and registers it as the provider with
 * extra "dianchu". onServiceLoad stores the Config, and onServiceStart subscribes to application
 * and activity lifecycle events that initialise DcAdService and forward create, pause and resume
 * to it. The config and the three lateinit services must therefore be set before those events
 * fire. Ads are handled through a ref string: createWithType returns it, and load, show, getStatus
 * and destroy pass it back to DcAdService, with load and show wrapping its callbacks in ITask
 * results.
 */
package com.dc.angry.plugin_ad_dc

import android.content.Context
import android.text.TextUtils
import com.alibaba.fastjson.annotation.JSONCreator
import com.alibaba.fastjson.annotation.JSONField
import com.dc.angry.api.service.IServiceLifecycle
import com.dc.angry.api.service.external.IAdManagerService
import com.dc.angry.api.service.external.IDeviceService
import com.dc.angry.api.service.internal.IAndroidService
import com.dc.angry.api.service.internal.IPackageInnerService
import com.dc.angry.base.apt.ano.ServiceProvider
import com.dc.angry.base.arch.AngryVoid
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.angry.lib_ad_dc.core.AdShowStatus
import com.dc.angry.lib_ad_dc.core.DcAdService
import com.dc.angry.lib_ad_dc.core.DcAdType
import com.dc.angry.lib_ad_dc.utils.UIUtils

/**
 * 广告服务
 */
@ServiceProvider(extra = "dianchu", value = IAdManagerService::class)
class DianchuAdService : IServiceLifecycle<DianchuAdService.Config>, IAdManagerService {
    /**
     * These lateinit services are read inside the lifecycle subscriptions, so they must be
     * assigned before those events fire, or access throws UninitializedPropertyAccessException.
     */
    lateinit var mAndroidService: IAndroidService

    lateinit var mPackageInnerService: IPackageInnerService

    lateinit var mDeviceService: IDeviceService

    // 配置
    private lateinit var mConfig: Config

    override fun onServiceLoad(config: Config) {
        mConfig = config
    }

    override fun onServiceStart() {
        // 初始化
        mAndroidService.lifeCycle.onApplicationCreate.subscribe {
            // Initialisation runs on application create, using the config's URLs and three text
            // fields plus whether the device is in the Chinese mainland.
            DcAdService.init(
                mConfig.urls,
                mConfig.dc_ad_game_title,
                mConfig.dc_ad_game_detail,
                mConfig.dc_ad_game_describe,
                mDeviceService.isChineseMainland()
            )

            // 初始化UI工具类
            UIUtils.getInstance(mAndroidService.application as Context)
        }

        // 创建
        mAndroidService.lifeCycle.onCreate.subscribe {
            // Any screenOrientation other than -404 is passed to DcAdService; -404 selects the
            // overload that takes no orientation.
            if (-404 != mPackageInnerService.screenOrientation) {
                DcAdService.getInstance().onCreate(
                    mAndroidService.activity, mPackageInnerService.screenOrientation
                )
            } else {
                DcAdService.getInstance().onCreate(mAndroidService.activity)
            }
        }

        // 暂停
        mAndroidService.lifeCycle.onPause.subscribe {
            DcAdService.getInstance().onPause()
        }

        // 继续
        mAndroidService.lifeCycle.onResume.subscribe {
            DcAdService.getInstance().onResume()
        }
    }

    override fun onServiceUnload() {}

    override fun setEvent(name: String?, data: Map<String, Any>?) {}

    override fun setRegulationsStatus(
        statusCOPPA: Boolean, statusCCPA: Boolean, statusGDPR: Boolean
    ) {
    }

    override fun destroy(ref: String) {
        DcAdService.getInstance().destroy(ref)
    }

    override fun getStatus(ref: String): Boolean {
        return DcAdService.getInstance().getStatus(ref)
    }

    /**
     * 展示广告
     *
     * @param ref 代表唯一广告实例
     */
    override fun show(ref: String?): ITask<AngryVoid> {
        // Each show result maps to one outcome: true gives success with null, false with
        // AD_CANCEL_WATCH gives AD_USER_CANCEL_WATCH, and any other false status gives
        // AD_NOT_PERMIT_REWARD; both errors carry the ref in their message.
        return Tasker.empty<AngryVoid>().hookMap<AngryVoid> { p, l ->
            DcAdService.getInstance().show(ref) { b, status ->
                if (b!!) {
                    l.onSuccess(null)
                } else {
                    if (status === AdShowStatus.AD_CANCEL_WATCH) {
                        // 如果是明确取消广告
                        l.onError(
                            IAdManagerService.AdExFactory.AD_USER_CANCEL_WATCH.create(null, null, "广告名称：" + ref)
                        )
                    } else {
                        l.onError(
                            IAdManagerService.AdExFactory.AD_NOT_PERMIT_REWARD.create(null, null, "广告名称：" + ref)
                        )
                    }
                }
            }
        }.toTask()
    }

    /**
     * 创建广告
     *
     * @param placementId 广告id
     */
    override fun create(placementId: String?): String {
        // A plain create always asks for a reward ad.
        return createWithType(placementId, "REWARD")
    }

    /**
     * 创建广告
     *
     * @param placementId 广告id
     * @param type        广告类型，激励视频、插屏
     */
    override fun createWithType(placementId: String?, type: String?): String {
        // A null or empty type returns an empty ref without touching DcAdService.
        if (TextUtils.isEmpty(type)) {
            return ""
        }

        // 类型可用 "dianchu" 分隔出子类型
        val list = type?.split("dianchu", limit = 2)
        var type = type
        var dc_type = ""
        // Only the first "dianchu" splits: "REWARDdianchuabc" gives type "REWARD" and subtype
        // "abc"; with no separator the list has one item, so type stays whole and the subtype
        // stays empty.
        if (list != null && list.size == 2) {
            type = list[0]
            dc_type = list[1]
        }

        var ref = ""
        // Types match case-insensitively; any type other than REWARD or INTERSTITIAL leaves the
        // ref empty.
        if ("REWARD".equals(type, ignoreCase = true)) {
            ref = DcAdService.getInstance().create(placementId, DcAdType.REWARD, dc_type)!!
        } else if ("INTERSTITIAL".equals(type, ignoreCase = true)) {
            ref = DcAdService.getInstance().create(placementId, DcAdType.INTERSTITIAL, dc_type)!!
        }

        return ref
    }

    /**
     * 加载广告
     *
     * @param ref     代表唯一广告实例
     * @param timeout 超时时间
     */
    override fun load(ref: String?, timeout: Int): ITask<IAdManagerService.AdLoadResult> {
        // Every load result, failed or not, settles the task through onSuccess; failure shows only
        // in the flag, code and reason of AdLoadResult.
        return Tasker.empty<IAdManagerService.AdLoadResult>().hookMap { p, l ->
            DcAdService.getInstance().load(ref, timeout) { result ->
                l.onSuccess(
                    IAdManagerService.AdLoadResult(
                        result.isFlag, result.code, result.reason
                    )
                )
            }
        }.toTask()
    }

    /**
     * fastjson builds Config through this constructor, binding each parameter to the JSON key
     * named in its JSONField.
     */
    data class Config @JSONCreator constructor(
        @param:JSONField(name = "urls") val urls: Array<String>,
        @param:JSONField(name = "dc_ad_game_title") val dc_ad_game_title: String,
        @param:JSONField(name = "dc_ad_game_detail") val dc_ad_game_detail: String,
        @param:JSONField(name = "dc_ad_game_describe") val dc_ad_game_describe: String
    )
}
