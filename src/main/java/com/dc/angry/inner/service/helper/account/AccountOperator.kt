package com.dc.angry.inner.service.helper.account

import com.dc.angry.api.service.external.IAccountService
import com.dc.angry.base.arch.AngryVoid
import com.dc.angry.base.task.ITask

/**
 * 描述：账号服务接口
 */
interface AccountOperator : IAccountService {
    /**
     * 接口注入以及初始化
     */
    fun inject()

    /**
     * 解绑平台信息
     *
     * @param platform 平台标识
     * @return [AngryVoid] 解绑结果
     */
    override fun unBind(platform: String): ITask<AngryVoid>
}
