package com.dc.angry.abstraction.abs.pay

import android.app.Activity
import android.content.ComponentCallbacks2
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.dc.angry.abstraction.abs.db.PurchaseDatabase
import com.dc.angry.abstraction.impl.log.AKLogger
import com.dc.angry.abstraction.impl.log.operator.BigDataPayEventDelegate
import com.dc.angry.abstraction.impl.log.operator.PayEventDelegate
import com.dc.angry.abstraction.impl.log.operator.TempOldEventDelegate
import com.dc.angry.abstraction.impl.pay.IabCommonResult
import com.dc.angry.abstraction.impl.pay.PurchaseResult
import com.dc.angry.abstraction.impl.pay.exception.PayQueryException
import com.dc.angry.api.bean.pay.NativeProductInfo
import com.dc.angry.api.bean.pay.SdkProductType
import com.dc.angry.api.bean.service.pay.data.DiscountInfo
import com.dc.angry.api.bean.service.pay.data.OrderIdWithExtra
import com.dc.angry.api.bean.service.pay.data.OrderInfo
import com.dc.angry.api.bean.service.pay.data.PayOrderInfo
import com.dc.angry.api.interfaces.gateway.IGatewayNetworkChangeListener
import com.dc.angry.api.interfaces.pay.IConsumePayDelegate
import com.dc.angry.api.interfaces.pay.IConsumeProductManager
import com.dc.angry.api.service.external.IPayService
import com.dc.angry.api.service.external.IPayService.PayExFactory
import com.dc.angry.api.service.helper.IPayHelper
import com.dc.angry.base.arch.AngryVoid
import com.dc.angry.base.arch.action.Action1
import com.dc.angry.base.arch.action.Action2
import com.dc.angry.base.arch.func.Func1
import com.dc.angry.base.arch.tuple.Tuple2
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.angry.utils.common.DeviceUtil
import com.dc.angry.utils.common.ExHandleUtils
import com.dc.angry.utils.common.MapUtils
import com.dc.angry.utils.common.StringUtils
import com.dc.angry.utils.common.UIHandler
import com.dc.angry.utils.common.Utils
import com.dc.angry.utils.log.Agl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.suspendCoroutine

/**
 * Shared consume-type payment flow over a platform purchase type T. Subclasses connect to the
 * platform, query its unconsumed purchases and convert each one to a PurchaseResult. This class
 * verifies orders through mPayHelper, consumes them on the platform, stores recovered orders in
 * PurchaseDatabase and hands them to the registered listeners.
 */
internal abstract class AbsConsumePayDelegate<T>(mProductMgr: IConsumeProductManager) : AbsPayDelegate<T>(mProductMgr),
                                                                                       IConsumePayDelegate<T> {

    /**
     * Receives the orders recovered by auto-consume. While it is null, notifyConsumeChange returns
     * at once, so stored orders stay in the database until a listener is registered.
     */
    private var autoConsumeListener: Action1<List<PayOrderInfo>>? = null
    /**
     * Keyed by pay id. consumeDiscountOrder looks up the purchase by the discount's pay_id and
     * fails with a discount status error when nothing is stored under it.
     */
    internal val mDiscountPurchaseMap: HashMap<String, T> = hashMapOf()
    /**
     * Pending discounts keyed by order_id, or by purchase_token when order_id is empty, so a
     * repeated discount replaces its earlier entry. The map is cleared after each delivery to the
     * listener.
     */
    private val mDiscountInfoMap = hashMapOf<String, DiscountInfo>()
    private var discountListener: Action1<List<DiscountInfo>>? = null
    private var availableSubsPurchasesCallback: Action1<IPayService.SubsPurchaseResult>? = null
    /**
     * Kept so that a later registerSubsPurchasesLifecycleMonitor call can cancel the previous
     * hourly loop before starting a new one.
     */
    private var currentSubsPurchaseMonitorRunner: Runnable? = null
    /**
     * Set only by the TRIM_MEMORY_UI_HIDDEN callback and cleared by the next onResume, which then
     * schedules a catch-up auto-consume run.
     */
    private var isInBackground: Boolean = false
    /**
     * Narrows the base class's product manager to the consume-capable type that
     * convertAsNativeProduct and getProductPayId need here.
     */
    override val mProductMgr: IConsumeProductManager = mProductMgr

    /**
     * Called before each platform interaction, tagged with the flow that needs it. Its exceptions
     * abort autoConsumeOrders and are logged and rethrown by beforeCreateOrder.
     */
    internal abstract suspend fun connectPlatform(stage: PayStage)

    /**
     * The default body never calls back, so the subscription monitor gets no results unless a
     * subclass overrides it, although the hourly reschedule still happens.
     */
    protected open fun triggerQuerySubsPurchases(callback: Action1<IPayService.SubsPurchaseResult>) {

    }

    /**
     * Every verification path reads payId, signature, receipt and developerPayload only through
     * this conversion.
     */
    internal abstract fun convertPurchaseResult(purchase: T): PurchaseResult

    /**
     * Copied into order.quantity by checkOrder. A purchase counts as one unit unless a subclass
     * says otherwise.
     */
    open fun getQuantity(purchase: T) = 1

    /**
     * The payload is either a plain order id or a JSON object. For example, "A123" is returned as
     * it is, {"orderId":"A123"} yields "A123", and JSON without that field yields "".
     */
    private fun extractOrderIdFromPayload(purchaseUnconsumed: T): String {
        var orderId = convertPurchaseResult(purchaseUnconsumed).developerPayload
        if (orderId.isNotEmpty() && StringUtils.isValidJson(orderId)) {
            orderId = JSON.parseObject(orderId).getString("orderId") ?: ""
        }
        return orderId
    }

    /**
     * A JSON payload marks an old-style order, which is verified through checkOldOrderWithConsume.
     * Any other payload is treated as the pay-center order id and verified with no big-data
     * payload and an empty traceId. role is used only on the second branch.
     */
    internal suspend fun consumeOrderChecker(
        purchaseUnconsumed: T, productInfo: NativeProductInfo,
        role: IPayService.Role?
    ): PayOrderInfo {
        val developerPayload = convertPurchaseResult(purchaseUnconsumed).developerPayload
        // 老订单
        return if (developerPayload.isNotEmpty() && StringUtils.isValidJson(developerPayload)) {
            // "-1" is passed as the oid, so old orders are verified by signature and receipt
            // rather than by a known order id.
            checkOldOrderWithConsume(purchaseUnconsumed, "-1", productInfo)
        } else {
            checkOrderWithConsume(developerPayload, purchaseUnconsumed, role, null, "")
        }
    }

    // 在IO线程查询平台未消耗订单，由回调恢复协程
    internal suspend fun queryUnconsumedOrders(payIds: List<String>?): List<T> = suspendCoroutine {
        // The query runs on the IO dispatcher. The closure receives the continuation, a fresh
        // resumed flag and the payId filter, where null means all products, and it is responsible
        // for resuming with the purchase list.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val resumed = AtomicBoolean(false)
                queryPlatformUnconsumedOrders(
                        AbsConsumePayDelegateQueryUnconsumedOrdersClosure(resumed, payIds, this@AbsConsumePayDelegate, it))
            } catch (error: Throwable) {
                // Only exceptions thrown synchronously by queryPlatformUnconsumedOrders reach this
                // catch. Failures reported through the callback are handled by the closure.
                it.resumeWith(Result.failure(error))
            }
        }
    }

    /**
     * Subclasses report the query outcome through the callback: an IabCommonResult plus a Func1
     * that maps a purchase to a string.
     */
    protected abstract fun queryPlatformUnconsumedOrders(callback: Action2<IabCommonResult, Func1<T, String>>)

    override fun onPrepare() {
        super.onPrepare()
        // Must run before autoConsumeOrders or notifyConsumeChange call
        // PurchaseDatabase.getInstance().
        PurchaseDatabase.initApplication(Utils.getApp())
        // The monitor unregisters itself after the first connection, so this trigger starts
        // auto-consume (type 0) once per onPrepare.
        mGatewayInnerService.registerGatewayMonitor(object : IGatewayNetworkChangeListener.DefaultGatewayTcpMonitor() {
            override fun onConnected() {
                autoConsumeOrders(0) // gtp长连后自动补单
                mGatewayInnerService.unregisterGatewayMonitor(this)
            }
        })
        // On a resume after the UI was hidden, auto-consume (type 1) runs one second later. The
        // flag is reset at once, so further resumes without another trim do not start more runs.
        mAndroidService.getLifeCycle().onResume.subscribe {
            Agl.d("autoConsumeOrder onResume isInBackground %s", isInBackground)
            if (isInBackground) {
                UIHandler.postDelay({
                    Agl.d("autoConsumeOrder 延时1秒执行autoConsumeOrders")
                    autoConsumeOrders(1)
                }, 1_000)
                isInBackground = false
            }
        }
        mAndroidService.getLifeCycle().onTrimMemory.subscribe {
            // Only this trim level marks the app as backgrounded. Other levels leave the flag
            // unchanged.
            if (it == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
                Agl.d("autoConsumeOrder onTrimMemory  TRIM_MEMORY_UI_HIDDEN 游戏进入后台")
                isInBackground = true
            }
        }
    }

    /**
     * type only labels the event logs: 0 for the gateway connection, 1 for a resume. A connect or
     * query failure aborts the whole run without notifying listeners or logging the end. A failure
     * on one purchase is logged and the loop moves on.
     */
    private fun autoConsumeOrders(type: Int) {
        Agl.d("autoConsumeOrder: start insertOrderInfo thread = ${Thread.currentThread().name}")
        CoroutineScope(Dispatchers.Default).launch {
            try {
                connectPlatform(PayStage.autoConsume)

                PayEventDelegate.logProcessAutoConsumeStart(serviceProvider, type, this@AbsConsumePayDelegate)
                queryUnconsumedOrders(null).run {
                    if (isEmpty()) {
                        PayEventDelegate.logProcessAutoConsumeEmpty(serviceProvider, type, this@AbsConsumePayDelegate)
                    }
                    for (it in this) {
                        try {
                            // Purchases whose payId maps to no configured native product are
                            // skipped without being verified or consumed.
                            val productInfo = mProductMgr.convertAsNativeProduct(convertPurchaseResult(it).payId)
                                ?: continue
                            val temp = consumeOrderChecker(it, productInfo, null)
                            temp.payType = serviceProvider
                            Agl.d("autoConsumeOrder: insertOrderInfo thread = ${Thread.currentThread().name}")
                            // Verified orders are stored rather than delivered directly, so they
                            // survive until a listener exists to receive them.
                            PurchaseDatabase.getInstance().orderInfoDao.insertOrderInfo(temp)
                        } catch (error: Throwable) {
                            Agl.w("autoConsumeOrder: error ${ExHandleUtils.exMsg(error)}")
                        }
                    }
                }
                // Runs even when nothing was inserted. It also delivers orders left over from
                // earlier runs.
                notifyConsumeChange()
                PayEventDelegate.logProcessAutoConsumeEnd(serviceProvider, type, this@AbsConsumePayDelegate)
            } catch (error: Throwable) {
                Agl.d(ExHandleUtils.exMsg(error))
            }
        }
    }

    /**
     * Synchronized together with notifyConsumeChange. Registering delivers the stored orders at
     * once, and passing null stops further deliveries.
     */
    @Synchronized
    override fun registerAutoConsumeListener(autoConsumeListener: Action1<List<PayOrderInfo>>?) {
        this.autoConsumeListener = autoConsumeListener
        PayEventDelegate.logProcessAutoConsumeRegister(serviceProvider, this@AbsConsumePayDelegate)
        Agl.d("autoConsumeOrder: registerAutoConsumeListener thread = ${Thread.currentThread().name}")
        notifyConsumeChange()
    }

    @Synchronized
    override fun notifyConsumeChange() {
        // Delivers all stored orders in one call, then deletes exactly those rows. If the listener
        // throws, nothing is deleted and the same orders are delivered again on the next call.
        autoConsumeListener ?: return
        val payOrderInfos = PurchaseDatabase.getInstance().orderInfoDao.orderInfos
        if (payOrderInfos.isEmpty()) {
            return
        } else {
            autoConsumeListener?.call(payOrderInfos)
            PayEventDelegate.logProcessAutoConsumeCallback(
                    serviceProvider, JSON.toJSONString(payOrderInfos), this@AbsConsumePayDelegate)
            Agl.d("autoConsumeOrder: notifyConsumeChange payOrderInfos = ${JSON.toJSONString(payOrderInfos)}, thread = ${Thread.currentThread().name}")
        }
        // Rows inserted after the read above are not in this list, so they stay for the next
        // notification.
        payOrderInfos.forEach {
            PurchaseDatabase.getInstance().orderInfoDao.delete(it)
        }
    }

    /**
     * Verifies by signature and receipt through checkOldOrder and consumes the purchase only after
     * that succeeds. An empty orderId in the result becomes "-1".
     */
    private suspend fun checkOldOrderWithConsume(purchase: T, oid: String?, productInfo: NativeProductInfo?): PayOrderInfo {
        val purchaseResult = convertPurchaseResult(purchase)
        try {
            return MapUtils.forTask(
                    mPayHelper.checkOldOrder(
                            purchaseResult.signature,
                            purchaseResult.receipt,
                            oid,
                            productInfo
                    )).also { order ->
                if (TextUtils.isEmpty(order.orderId)) {
                    order.orderId = "-1"
                }
                consumePlatformOrder(purchase, oid)
            }
        } catch (error: IPayHelper.PayCenterException) {
            // Code 2015 still consumes the purchase before rethrowing. With any other code the
            // purchase stays unconsumed and a later query finds it again.
            if (error.code == 2015) {
                consumePlatformOrder(purchase, oid)
            }
            throw error
        }
    }

    /**
     * Code 2016 triggers exactly one retry with identical arguments, and a second failure
     * propagates. On success the order gets the payload, quantity and payType, and an empty
     * orderId becomes "-1".
     */
    internal open suspend fun checkOrder(orderId: String, purchase: T, role: IPayService.Role?,
                                          bigDataPayload: Map<String, Any?>?, traceId: String?): PayOrderInfo {
        val purchaseResult = convertPurchaseResult(purchase)
        return (try {
            MapUtils.forTask(mPayHelper.checkOrder(serviceProvider,
                    payDimensionFlag,
                    orderId,
                    purchaseResult.payId,
                    purchaseResult.signature,
                    purchaseResult.receipt,
                    getCheckOrderHttpPath(),
                    mProductMgr,
                    role, bigDataPayload, traceId, mNotifyUrl))
        } catch (error: IPayHelper.PayCenterException) {
            when (error.code) {
                2016 -> MapUtils.forTask(mPayHelper.checkOrder(serviceProvider,
                        payDimensionFlag,
                        orderId,
                        purchaseResult.payId,
                        purchaseResult.signature,
                        purchaseResult.receipt,
                        getCheckOrderHttpPath(),
                        mProductMgr, role, bigDataPayload, traceId, mNotifyUrl))
                else -> {
                    throw error
                }
            }
        }).also { order ->
            if (TextUtils.isEmpty(order.orderId)) {
                order.orderId = "-1"
            }
            order.payload = retrievePayload(purchase)
            order.quantity = getQuantity(purchase)
            order.payType = serviceProvider
        }
    }

    /**
     * The purchase is consumed only after checkOrder succeeds, so a verification failure leaves it
     * on the platform, except with code 2015. The inner return yields the same value the outer try
     * would.
     */
    internal open suspend fun checkOrderWithConsume(orderId: String, purchase: T, role: IPayService.Role?,
                                                     bigDataPayload: Map<String, Any?>?, traceId: String?): PayOrderInfo {
        return try {
            return checkOrder(orderId, purchase, role, bigDataPayload, traceId).also {
                consumePlatformOrder(purchase, orderId)
                it.payType = serviceProvider
            }
        } catch (error: IPayHelper.PayCenterException) {
            if (error.code == 2015) {
                consumePlatformOrder(purchase, orderId)
            }
            throw error
        }
    }

    /**
     * Consume-type delegates send no channel-specific data with the order.
     */
    override fun generateChannelData(nativeProduct: NativeProductInfo, role: IPayService.Role): JSONObject? {
        return null
    }

    /**
     * Gate before creating an order. It connects with the pay stage, then queries unconsumed
     * purchases only for this product's configPayId and refuses with PAY_PRODUCT_UNCONSUMED if any
     * exist.
     */
    override suspend fun beforeCreateOrder(activity: Activity,
                                           role: IPayService.Role?,
                                           productInfo: NativeProductInfo,
                                           traceId: String?) {
        try {
            PayEventDelegate.logStartConnectThird(serviceProvider, traceId)
            connectPlatform(PayStage.pay)
        } catch (connectException: Exception) {
            PayEventDelegate.logConnectThirdFailed(serviceProvider, connectException.message, traceId)
            throw connectException
        }
        try {
            PayEventDelegate.logStartQueryUnconsumedOrder(serviceProvider, traceId)
            queryUnconsumedOrders(arrayListOf(productInfo.configPayId))
        } catch (error: Throwable) {
            PayEventDelegate.logQueryUnconsumedOrderFailed(serviceProvider, traceId, error.message)
            // Query failures are wrapped in PAY_QUERY_UNCONSUMED_ERROR. The code and user message
            // come from a PayQueryException and are null for any other error.
            throw PayExFactory.PAY_QUERY_UNCONSUMED_ERROR.create(error, (error as? PayQueryException)?.code, (error as? PayQueryException)?.userMessage)
        }.takeIf { it.isNotEmpty() }?.let { purchaseList ->
            val orderId = extractOrderIdFromPayload(purchaseList[0])
            PayEventDelegate.logExistUnconsumedOrder(serviceProvider, traceId, orderId)
            TempOldEventDelegate.getInstance().orderUnconsumed(serviceProvider, payDimensionFlag, role, orderId)
            throw PayExFactory.PAY_PRODUCT_UNCONSUMED.create()
        }
    }

    /**
     * No work is needed here for consume-type payments. Subclasses may override it.
     */
    override suspend fun afterCreateOrder(payCenterResponse: OrderIdWithExtra) {
    }

    /**
     * No work is needed here before the platform payment. Subclasses may override it.
     */
    override suspend fun beforePlatformPay(payCenterResponse: OrderIdWithExtra) {
    }

    /**
     * Consume products are verified and consumed. Other product types are only verified and their
     * purchase is left unconsumed. A null order_id fails the !! check, and like every other
     * failure it passes through convertErrorForCheckOrder.
     */
    override suspend fun afterPlatformPay(nativeProduct: NativeProductInfo,
                                          role: IPayService.Role?,
                                          payCenterCreateOrderResponse: OrderIdWithExtra,
                                          platformRespond: T,
                                          bigDataPayload: Map<String, Any?>?,
                                          traceId: String?): PayOrderInfo {
        try {
            val orderId = payCenterCreateOrderResponse.order_id
            val orderInfo = if (nativeProduct.productType == SdkProductType.CONSUME) {
                checkOrderWithConsume(orderId!!, platformRespond, role, bigDataPayload, traceId)
            } else {
                checkOrder(orderId!!, platformRespond, role, bigDataPayload, traceId)
            }
            // 支付中心未返回金额或币种时，使用配置中的值
            if (orderInfo.payAmount == 0f || TextUtils.isEmpty(orderInfo.payCurrency)) {
                orderInfo.payAmount = nativeProduct.configAmount
                orderInfo.payCurrency = nativeProduct.configCurrency
            }
            if (TextUtils.isEmpty(orderInfo.orderId)) {
                orderInfo.orderId = orderId
            }
            orderInfo.payType = serviceProvider
            return orderInfo
        } catch (error: Throwable) {
            throw mPayHelper.convertErrorForCheckOrder(error)
        }
    }

    override fun doPayAfterCheck(activity: Activity,
                                 clientProduct: IPayService.ClientProduct?, role: IPayService.Role?,
                                 payload: String?, bigDataPayload: Map<String, Any?>?): ITask<PayOrderInfo> {
        // One id per call ties together all events logged for this payment, from the closure to
        // the final success or failure log.
        val traceId = DeviceUtil.getRandomId()
        // Order of stages: checkBeforePay, conversion to a native product, then the payment
        // closure on the Default dispatcher, which completes await. Both outcomes clear the
        // big-data payload before logging.
        return Tasker.empty<IPayService.ClientProduct?>().taskMap {
            checkBeforePay(clientProduct, role)
        }.map {
            mProductMgr.convertAsNativeProduct(clientProduct!!)
        }.hookMap<PayOrderInfo> { nativeProduct, await ->
            CoroutineScope(Dispatchers.Default).launch(block = AbsConsumePayDelegateDoPayAfterCheckClosure(
                    this@AbsConsumePayDelegate, clientProduct, role, await, nativeProduct, traceId, bigDataPayload,
                    activity, payload))
        }.map { entity ->
            BigDataPayEventDelegate.clearEventPayload()
            PayEventDelegate.logProcessSuccess(serviceProvider, entity.orderId, traceId)
            entity
        }.doOnError { error ->
            BigDataPayEventDelegate.clearEventPayload()
            PayEventDelegate.logProcessFailed(serviceProvider, traceId, ExHandleUtils.exMsg(error))
            // Errors that are not already PayEx are wrapped as PAY_UNKNOWN, so callers always
            // receive a PayEx.
            Tasker.error(if (error is IPayService.PayEx) error else PayExFactory.PAY_UNKNOWN.create(error))
        }.toTask()
    }

    override fun checkUnconsumedOrder(productId: String?): ITask<Boolean> {
        // The eager checks return failed tasks without running anything. The same checks run again
        // inside the task when it executes.
        if (!mUserService.isGameUserLogin) {
            return Tasker.error(PayExFactory.PAY_NOT_LOGIN.create())
        }
        if (productId.isNullOrBlank()) {
            return Tasker.error(PayExFactory.PAY_PARAM_ERROR.create(809003))
        }
        return Tasker.just {
            if (!mUserService.isGameUserLogin) {
                throw PayExFactory.PAY_NOT_LOGIN.create()
            }
            if (productId.isNullOrBlank()) {
                throw PayExFactory.PAY_PARAM_ERROR.create(809003)
            }
            // An unknown product id fails with 809002 and the given id in the message. Otherwise
            // the closure searches unconsumed purchases for the resolved payId.
            mProductMgr.getProductPayId(productId)
                ?: throw PayExFactory.PAY_PARAM_ERROR.create(null, 809002,
                        "传入的商品id：$productId")
        }.hookMap<Boolean> { payId, await ->
            CoroutineScope(Dispatchers.Default).launch(block = AbsConsumePayDelegateCheckUnconsumedOrderClosure(
                    this@AbsConsumePayDelegate, productId, payId, await))
        }.map { hasUnconsumed ->
            PayEventDelegate.logCheckUnconsumedOrderSuccess(serviceProvider, productId)
            hasUnconsumed
        }.doOnError {
            PayEventDelegate.logCheckUnconsumedOrderFail(serviceProvider, productId)
            Tasker.error(it)
        }.toTask()
    }

    /**
     * Validation failures are logged and returned as failed tasks. The closure does the actual
     * work and completes await itself, and this method adds no success or failure logging.
     */
    override fun consumeOrder(clientProductId: String?, isUnconsumed: Boolean, role: IPayService.Role?): ITask<PayOrderInfo> {
        if (!mUserService.isGameUserLogin) {
            PayEventDelegate.logNotLogin(this.serviceProvider, "consumeOrder", clientProductId)
            return Tasker.error(PayExFactory.PAY_NOT_LOGIN.create())
        }
        if (TextUtils.isEmpty(clientProductId)) {
            PayEventDelegate.logParamError(this.serviceProvider, "consumeOrder", clientProductId)
            return Tasker.error(PayExFactory.PAY_PARAM_ERROR.create(809003))
        }
        return ITask { await ->
            CoroutineScope(Dispatchers.Default).launch(block = AbsConsumePayDelegateConsumeOrderClosure(
                    clientProductId, this@AbsConsumePayDelegate, role, isUnconsumed, await))
        }
    }

    override fun queryOrderInfoList(): ITask<List<OrderInfo>> {
        // The empty task only serves as a start point for the closure, which builds the list and
        // completes await.
        return Tasker.empty<Unit>().hookMap<List<OrderInfo>> { _, await ->
            CoroutineScope(Dispatchers.Default).launch(block = AbsConsumePayDelegateQueryOrderInfoListClosure(
                    this@AbsConsumePayDelegate, await))
        }.toTask()
    }

    @Deprecated(
            """ignore this api""",
            replaceWith = ReplaceWith(""))
    /**
     * Replaces the callback, cancels any previous loop and runs the new one at once on the calling
     * thread, then every hour through UIHandler.
     */
    final override fun registerSubsPurchasesLifecycleMonitor(callback: Action1<IPayService.SubsPurchaseResult>) {
        availableSubsPurchasesCallback = callback
        currentSubsPurchaseMonitorRunner?.let { UIHandler.cancelPost(it) }
        (object : Runnable {
            // 1000 * 60 * 60 = 3,600,000 ms, kept as a Long for postDelay.
            val querySubsGap = 1000 * 60 * 60L // 1hr
            var isFirstTimeLaunch = true

            override fun run() {
                triggerQuerySubsPurchases {
                    // The first result is passed on even if it failed. After that, failures are
                    // only logged: a later code 3, for example, reaches AKLogger and not the
                    // callback.
                    if (it.code != 0 && !isFirstTimeLaunch) {
                        AKLogger.info("$serviceProvider query subs purchases failed, " +
                                "code: ${it.code}, message: ${it.message}")
                    } else {
                        isFirstTimeLaunch = false
                        availableSubsPurchasesCallback?.call(it)
                    }
                    Agl.d { Tuple2("subs purchases data: ${JSON.toJSONString(it)}", arrayOf<Any>()) }
                }
                // Reschedules whatever the query returned, so the loop continues until a new
                // registration cancels it.
                UIHandler.postDelay(this, querySubsGap)
            }
        }.also { currentSubsPurchaseMonitorRunner = it }).run()
    }

    override fun gotoSubscribeManagerPage(): ITask<AngryVoid> {
        // Not supported for consume-type delegates. The task always fails.
        return Tasker.error(PayExFactory.PAY_OPERATE_NOT_SUPPORT.create())
    }

    override fun querySubscribePurchaseStatus(productId: String): ITask<IPayService.PurchaseStatus> {
        // Not supported here. The task always fails with PAY_OPERATE_NOT_SUPPORT.
        return Tasker.error(PayExFactory.PAY_OPERATE_NOT_SUPPORT.create())
    }

    @Deprecated(
            """ignore this api""",
            replaceWith = ReplaceWith(""))
    /**
     * Not supported here, like the other subscription calls.
     */
    override fun verifyProductSubscription(productId: String): ITask<Boolean> {
        return Tasker.error(PayExFactory.PAY_OPERATE_NOT_SUPPORT.create())
    }

    /**
     * Requires a logged-in user and a stored purchase for the discount's pay_id. A null
     * discountInfo or an unknown pay_id fails with PAY_DISCOUNT_STATUS_ERROR before any task runs.
     */
    override fun consumeDiscountOrder(discountInfo: DiscountInfo?, role: IPayService.Role?, payload: String?): ITask<PayOrderInfo> {
        if (!mUserService.isGameUserLogin) {
            PayEventDelegate.logNotLogin(this.serviceProvider, "consumeDiscountOrder", discountInfo?.pay_id)
            return Tasker.error(PayExFactory.PAY_NOT_LOGIN.create())
        }
        // Generated before the task is built and passed to the closure for its event logs.
        val traceId = DeviceUtil.getRandomId()
        val purchase = mDiscountPurchaseMap[discountInfo?.pay_id]
        if (purchase == null) {
            PayEventDelegate.logProcessDiscountStatusError(this.serviceProvider, discountInfo)
            return Tasker.error(PayExFactory.PAY_DISCOUNT_STATUS_ERROR.create())
        }
        return Tasker.empty<Unit>().map {
            mProductMgr.convertAsNativeProduct(discountInfo?.pay_id ?: "")
        }.hookMap<PayOrderInfo> { nativeProduct, await ->
            CoroutineScope(Dispatchers.Default).launch(block = AbsConsumePayDelegateConsumeDiscountOrderClosure(
                    this@AbsConsumePayDelegate, discountInfo, role, traceId, nativeProduct, payload, purchase, await))
        }.toTask()
    }

    /**
     * Registering delivers any discounts cached while no listener was present.
     */
    @Synchronized
    override fun registerDiscountListener(listener: Action1<List<DiscountInfo>>) {
        discountListener = listener
        PayEventDelegate.logProcessDiscountRegister(this.serviceProvider, this@AbsConsumePayDelegate)
        // 返回缓存的折扣数据
        notifyDiscountListener(null)
    }

    @Synchronized
    internal fun notifyDiscountListener(discountInfos: List<DiscountInfo>?) {
        if (!discountInfos.isNullOrEmpty()) {
            // 无需判空，则说明是有新的折扣信息，主要是需要排重
            discountInfos.forEach {
                mDiscountInfoMap.put(it.order_id.run {
                    ifEmpty { it.purchase_token }
                }, it)
            }
        }
        if (discountListener != null && mDiscountInfoMap.isNotEmpty()) {
            mDiscountInfoMap.entries.run {
                mutableListOf<DiscountInfo>().also { discountInfoList ->
                    forEach {
                        discountInfoList.add(it.value)
                    }
                }
            }.also {
                discountListener?.call(it)
                PayEventDelegate.logProcessDiscountCallback(this.serviceProvider, JSON.toJSONString(it), this@AbsConsumePayDelegate)
            }
            // Cleared only after delivery, so each cached discount reaches the listener once.
            mDiscountInfoMap.clear()
        }
    }

    /**
     * Tells connectPlatform which flow is connecting. In this class only autoConsume and pay are
     * passed.
     */
    enum class PayStage {
        autoConsume, pay, checkUnconsumed, consumeOrder, queryOrders, pending
    }

}
