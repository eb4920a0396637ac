/*
 * Caches real-name info and answers state queries from it once verified, otherwise asking the
 * subclass's queryThirdAuthInfo.
 */
package com.dc.angry.abstraction.abs.auth

import com.dc.angry.api.service.external.IAuthenticateService
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker

/**
 * <pre>
 *     desc   : sdk实名认证抽象
 * </pre>
 */
abstract class AbsAuthService : IAuthenticateService {
    var mRealnameInfo: IAuthenticateService.RealNameInfo? = null

    override fun queryAuthenticateState(): ITask<IAuthenticateService.RealNameInfo> {
        // Only a verified cache short-circuits; an unverified or null one triggers a fresh query
        // whose result, verified or not, replaces the cache.
        return if (mRealnameInfo?.isVerify == true) {
            Tasker.success(mRealnameInfo)
        } else {
            Tasker.from(queryThirdAuthInfo())
                    .hookMap { t, await ->
                        mRealnameInfo = t
                        await.onSuccess(t)
                    }
                    .toTask()
        }

    }

    abstract fun queryThirdAuthInfo(): ITask<IAuthenticateService.RealNameInfo>
}
