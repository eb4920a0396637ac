/*
 * Hands out string refs for ad placements. createWithType builds an IDCAdHelp through the
 * subclass's createAdHelp and registers it in mRealRefMap, and load, getStatus, show and destroy
 * find the helper by that ref. isSingleAdHelp picks the keying: when false the ref is placementId
 * plus type, and a live duplicate is refused; when true, helpers are cached per placementId plus
 * type in mAdHelp and the ref is the bare placementId. A ref is dropped after a failed load, after
 * show ends with codes 7, 8, -202 or 4, and on destroy. The expected order is create, then load,
 * then show.
 */
package com.dc.angry.abstraction.ad

import android.text.TextUtils

import com.dc.angry.api.service.external.IAdManagerService
import com.dc.angry.api.service.external.IDeviceService
import com.dc.angry.api.service.external.IPackageService
import com.dc.angry.api.service.internal.IAndroidService
import com.dc.angry.base.arch.AngryVoid
import com.dc.angry.base.arch.action.Action2
import com.dc.angry.base.task.IAwait
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.angry.utils.log.Agl

abstract class BaseAdService : IAdManagerService {

    /**
     * Cache keyed by placementId plus type, filled only in single-helper mode. It outlives ref
     * removal, so a later create reuses the same helper.
     */
    private val mAdHelp = hashMapOf<String, IDCAdHelp>()
    /**
     * Live refs mapped to helpers; each key is either placementId plus type or the bare
     * placementId.
     */
    internal val mRealRefMap = hashMapOf<String, IDCAdHelp>()
    lateinit var mDeviceService: IDeviceService
    lateinit var mPackageService: IPackageService
    lateinit var mAndroidService: IAndroidService

    override fun create(placementId: String?): String {
        return createWithType(placementId, "REWARD")
    }

    @Synchronized
    override fun createWithType(placementId: String?, type: String?): String {
        // A null or empty placementId returns an empty ref and registers nothing.
        if (TextUtils.isEmpty(placementId)) return ""
        var adType = type
        if (TextUtils.isEmpty(type)) {
            adType = "REWARD"
        }
        Agl.d("BaseAdService createWithType placementId %s; type %s", placementId, adType)
        // The key is built from the type after defaulting
        val ref = placementId + adType
        // Example: placementId "p1" with a null type gives adType "REWARD" and ref "p1REWARD".
        // Multi mode returns "p1REWARD"; single mode returns "p1".
        return if (!isSingleAdHelp()) {
            // While the same placement and type is still live, the call returns "" and does not
            // replace the helper.
            if (mRealRefMap.contains(ref)) return ""
            val adLogic = createAdHelp(placementId!!, adType!!)
            mRealRefMap[ref] = adLogic
            ref
        } else {
            val adLogic = mAdHelp[ref]
            if (adLogic != null) {
                // The cached helper is registered again only if this placementId holds no live
                // ref.
                if (!mRealRefMap.contains(placementId)) {
                    mRealRefMap[placementId!!] = adLogic
                    placementId
                } else {
                    ""
                }
            } else {
                val adLogic2 = createAdHelp(placementId!!, adType!!)
                mAdHelp[ref] = adLogic2
                mRealRefMap[placementId] = adLogic2
                placementId
            }
        }
    }

    override fun load(ref: String?, timeout: Int): ITask<IAdManagerService.AdLoadResult> {
        // The checks run inside the task hook, and every result is delivered through await.
        return Tasker.empty<Any>().hookMap(object : Action2<Any, IAwait<IAdManagerService.AdLoadResult>> {
            override fun call(t0: Any?, await: IAwait<IAdManagerService.AdLoadResult>) {
                if (ref.isNullOrEmpty()) {
                    await.onError(IAdManagerService.AdExFactory.AD_PARAM_ERROR.create())
                    return
                }
                val adHelpRef = mRealRefMap[ref]
                if (adHelpRef == null) {
                    // An unknown ref completes as success with flag false and code -501, not as an
                    // error.
                    await.onSuccess(IAdManagerService.AdLoadResult(false, -501, "ref is not found"))
                    return
                }
                adHelpRef.load(ref) { result ->
                    if (!result.flag) {
                        // After a failed load the ref must be created again; in single mode create
                        // finds the helper still cached.
                        mRealRefMap.remove(ref)
                    }
                    await.onSuccess(IAdManagerService.AdLoadResult(result.flag, result.code, result.msg))
                }
            }
        }).toTask()
    }

    override fun getStatus(ref: String?): Boolean {
        if (ref.isNullOrEmpty()) return false
        // An unknown ref reads as not ready.
        val adHelpRef = mRealRefMap[ref] ?: return false
        return adHelpRef.getStatus()
    }

    override fun show(ref: String?): ITask<AngryVoid> {
        return Tasker.just(ref).hookMap(object : Action2<String?, IAwait<AngryVoid>> {
            override fun call(ref: String?, await: IAwait<AngryVoid>?) {
                if (ref.isNullOrEmpty()) {
                    await!!.onError(IAdManagerService.AdExFactory.AD_PARAM_ERROR.create(null,
                            -501, "ref is not found."))
                    return
                }
                val adHelpRef = mRealRefMap[ref]
                if (adHelpRef == null) {
                    await!!.onError(IAdManagerService.AdExFactory.AD_PARAM_ERROR.create(null,
                            -501, "ref is not found..."))
                    return
                }
                // AD_NOT_READY is raised before the helper's show is called.
                if (!adHelpRef.getStatus()) {
                    await!!.onError(IAdManagerService.AdExFactory.AD_NOT_READY.create())
                    return
                }
                // Codes -501 and -201 keep the ref registered, so show can be retried. Unlisted
                // codes neither complete await nor drop the ref.
                adHelpRef.show({ code ->
                    when (code) {
                        -501 -> {
                            await!!.onError(IAdManagerService.AdExFactory.AD_PARAM_ERROR.create(null,
                                    code,
                                    "ref is not found or destroy"))
                        }

                        7,
                        8 -> {
                            mRealRefMap.remove(ref) // Mark used
                            await!!.onSuccess(null)
                        }

                        -201 -> {
                            await!!.onError(IAdManagerService.AdExFactory.AD_NOT_READY.create())
                        }

                        -202 -> {
                            mRealRefMap.remove(ref) // Mark used
                            await!!.onError(IAdManagerService.AdExFactory.AD_THIRD_AD_SHOW_ERROR.create())
                        }

                        4 -> {
                            mRealRefMap.remove(ref) // Mark used
                            await!!.onError(IAdManagerService.AdExFactory.AD_USER_CANCEL_WATCH.create())
                        }
                    }
                }, ref)
            }
        }).toTask()
    }

    override fun destroy(ref: String?) {
        if (ref.isNullOrEmpty()) return
        val adHelpRef = mRealRefMap.remove(ref) ?: return
        // Removes the helper from the cache too, so a later create builds a new one.
        mAdHelp.values.remove(adHelpRef)
        adHelpRef.destroy()
    }

    /**
     * Called from createWithType while its lock is held.
     */
    abstract fun createAdHelp(placementId: String, adType: String): IDCAdHelp

    /**
     * Read on every create; it picks the ref keying described above.
     */
    abstract fun isSingleAdHelp(): Boolean
}
