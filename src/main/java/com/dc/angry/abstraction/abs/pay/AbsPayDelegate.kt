/*
 * Base class for payment delegates. doPay builds one task chain that logs the start of a payment
 * and checks login, product and role. It then converts the client product into a native product
 * and hands the rest of the work to an AbsPayDelegateDoPayClosure coroutine on
 * Dispatchers.Default, which resumes the chain through the suspender. On success or failure the
 * chain clears the big-data event payload and logs the outcome. Subclasses implement the abstract
 * suspend hooks, and T is the platform result type that platformPay returns and afterPlatformPay
 * receives. onPrepare must run before doPay because it fills the injected service fields.
 */
package com.dc.angry.abstraction.abs.pay

import android.app.Activity
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.dc.angry.abstraction.InjectSer
import com.dc.angry.abstraction.InjectUtil
import com.dc.angry.abstraction.impl.log.operator.BigDataPayEventDelegate
import com.dc.angry.abstraction.impl.log.operator.PayEventDelegate
import com.dc.angry.abstraction.impl.log.operator.TempOldEventDelegate
import com.dc.angry.api.bean.pay.NativeProductInfo
import com.dc.angry.api.bean.service.pay.data.OrderIdWithExtra
import com.dc.angry.api.bean.service.pay.data.PayOrderInfo
import com.dc.angry.api.interfaces.pay.IPayDelegate
import com.dc.angry.api.interfaces.pay.IProductManager
import com.dc.angry.api.service.external.IPayService
import com.dc.angry.api.service.helper.IPayHelper
import com.dc.angry.api.service.internal.IAndroidService
import com.dc.angry.api.service.internal.IGatewayInnerService
import com.dc.angry.api.service.internal.IPackageInnerService
import com.dc.angry.api.service.internal.IUserService
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.angry.utils.common.DeviceUtil
import com.dc.angry.utils.common.ExHandleUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class AbsPayDelegate<T>(internal open val mProductMgr: IProductManager) : IPayDelegate {

    /**
     * The lateinit service fields below are set only by InjectUtil.inject in onPrepare, so reading
     * any of them earlier throws UninitializedPropertyAccessException.
     */
    @InjectSer(clazz = IGatewayInnerService::class)
    lateinit var mGatewayInnerService: IGatewayInnerService

    @InjectSer(clazz = IPackageInnerService::class)
    lateinit var mPackageInnerService: IPackageInnerService

    @InjectSer(clazz = IUserService::class)
    lateinit var mUserService: IUserService

    @InjectSer(clazz = IAndroidService::class)
    lateinit var mAndroidService: IAndroidService

    @InjectSer(clazz = IPayHelper::class, path = "helper/pay")
    lateinit var mPayHelper: IPayHelper

    var mNotifyUrl: String = ""

    override fun setNotifyUrl(notifyUrl: String) {
        mNotifyUrl = notifyUrl
    }

    override fun onPrepare() {
        // Injection has to come first because the next line reads the injected mAndroidService.
        InjectUtil.inject(this)
        // Every onCreate emission passes the service's current activity to onActivityPrepared,
        // which does nothing here unless a subclass overrides it.
        mAndroidService.lifeCycle.onCreate.subscribe {
            onActivityPrepared(mAndroidService.activity)
        }

        mProductMgr.onPrepare()
    }

    override fun onActivityPrepared(activity: Activity) {

    }

    override fun doPay(activity: Activity, clientProduct: IPayService.ClientProduct?, role: IPayService.Role?, payload: String?, bigDataPayload: Map<String, Any?>?): ITask<PayOrderInfo> {
        // The same randomId goes into the start, success and failure logs, so all events of one
        // pay attempt share one id.
        val randomId = DeviceUtil.getRandomId()
        return Tasker.just {
                    PayEventDelegate.logProcessStart(serviceProvider, clientProduct, role, randomId)
                    TempOldEventDelegate.getInstance().payStart(serviceProvider, payDimensionFlag, role)
                    BigDataPayEventDelegate.payStart(bigDataPayload)
                    BigDataPayEventDelegate.setEventPayload(mPackageInnerService.eventPayload, bigDataPayload)
                }.taskMap {
                    // An error task from checkBeforePay ends the chain here, and control goes
                    // straight to doOnError.
                    checkBeforePay(clientProduct, role)
                }.map {
                    // checkBeforePay already rejects a null product, so the !! cannot throw at
                    // this point.
                    mProductMgr.convertAsNativeProduct(clientProduct!!)
                }.hookMap { nativeProduct, suspender ->
                    // Run the remaining pay steps on a background coroutine
                    CoroutineScope(Dispatchers.Default).launch(
                            block = AbsPayDelegateDoPayClosure(this@AbsPayDelegate, activity, role, nativeProduct, randomId, payload, bigDataPayload, clientProduct, suspender))
                }.map {
                    // The event payload is cleared on both the success path and the error path, so
                    // the next payment does not reuse it.
                    BigDataPayEventDelegate.clearEventPayload()
                    PayEventDelegate.logProcessSuccess(serviceProvider, it.orderId, randomId)
                    it
                }.doOnError {
                    BigDataPayEventDelegate.clearEventPayload()
                    PayEventDelegate.logProcessFailed(serviceProvider, randomId, ExHandleUtils.exMsg(it))
                    it.printStackTrace()
                    // A PayEx is passed on unchanged, and any other throwable is wrapped as
                    // PAY_UNKNOWN, so callers only ever get PayEx errors.
                    Tasker.error(if (it is IPayService.PayEx) it else IPayService.PayExFactory.PAY_UNKNOWN.create(it))
                }.toTask()
    }

    /**
     * Maps order-creation errors through mPayHelper, and subclasses may override it to map them
     * differently.
     */
    internal open fun convertCreateOrderError(e: Throwable): Throwable {
        return mPayHelper.convertErrorForCreateOrder(e)
    }

    //参数检查
    protected fun checkBeforePay(clientProduct: IPayService.ClientProduct?, role: IPayService.Role?): ITask<Unit> {
        // Login is checked before the parameters, so a logged-out user gets PAY_NOT_LOGIN even
        // when the product or role is also invalid.
        if (!mUserService.isGameUserLogin) {
            PayEventDelegate.logNotLogin(serviceProvider, "pay", clientProduct, role)
            return Tasker.error(IPayService.PayExFactory.PAY_NOT_LOGIN.create())
        }
        if (checkProductInvalid(clientProduct) || checkRoleInfoInvalid(role)) {
            val productInfoInvalidMsg = "product info: " + JSON.toJSONString(clientProduct)
            val roleInfoInvalidMsg = "role info: " + JSON.toJSONString(role)
            PayEventDelegate.logParamError(serviceProvider, "pay", clientProduct, role)
            // The message always includes both serialized objects, whichever one failed. For
            // example, a valid product with an empty roleName still prints the full product JSON
            // next to the role JSON.
            return Tasker.error(IPayService.PayExFactory.PAY_PARAM_ERROR.create(null, 809004, "$productInfoInvalidMsg || $roleInfoInvalidMsg"))
        }
        return Tasker.success(Unit)
    }

    private fun checkProductInvalid(info: IPayService.ClientProduct?): Boolean {
        // A null product or a null or empty productId counts as invalid.
        return info == null || TextUtils.isEmpty(info.productId)
    }

    private fun checkRoleInfoInvalid(info: IPayService.Role?): Boolean {
        // The role is invalid if it is null or if any one of roleId, roleName or serverId is null
        // or empty.
        return info == null || TextUtils.isEmpty(info.roleId) || TextUtils.isEmpty(info.roleName)
                || TextUtils.isEmpty(info.serverId)
    }

    override fun getProductManager(): IProductManager {
        return mProductMgr
    }

    /**
     * Subclasses build their channel-specific JSON from the native product and role, and may
     * return null.
     */
    internal abstract fun generateChannelData(nativeProduct: NativeProductInfo, role: IPayService.Role): JSONObject?

    internal abstract suspend fun beforeCreateOrder(activity: Activity,
                                                    role: IPayService.Role?,
                                                    productInfo: NativeProductInfo,
                                                    traceId: String?)

    internal abstract suspend fun beforePlatformPay(payCenterResponse: OrderIdWithExtra)

    internal abstract suspend fun platformPay(activity: Activity,
                                              role: IPayService.Role,
                                              nativeProduct: NativeProductInfo,
                                              payCenterResponse: OrderIdWithExtra,
                                              payload: String = ""): T

    internal abstract suspend fun afterPlatformPay(nativeProduct: NativeProductInfo,
                                                   role: IPayService.Role?,
                                                   payCenterCreateOrderResponse: OrderIdWithExtra,
                                                   platformRespond: T,
                                                   bigDataPayload: Map<String, Any?>?,
                                                   traceId: String?): PayOrderInfo

    internal abstract suspend fun afterCreateOrder(payCenterResponse: OrderIdWithExtra)


    /**
     * The default returns an empty string, and subclasses override it to pull a payload out of
     * their platform result.
     */
    open protected fun retrievePayload(purchase: T): String {
        return ""
    }

}
