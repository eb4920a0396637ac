/*
 * Adapts Google Play Billing purchases to the shared consume-style pay flow by implementing the
 * base class's platform hooks for `Purchase` objects. In a payment, `platformPay` gets
 * `SkuDetails` from the product cache, or by query, and then launches billing. The base flow then
 * reads the payload, quantity and receipt through the converter methods and calls
 * `consumePurchase`, which turns the listener callback into a suspend call. `onPrepare` registers
 * a listener for purchases that arrive outside a started payment and sends each one to either
 * discount reporting or order checking. `productManager2` and the base class's discount map are
 * the state shared across these paths.
 */
package com.dc.angry.google_pay_billing5

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.Base64
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.SkuDetails
import com.dc.angry.abstraction.abs.pay.AbsConsumePayDelegate
import com.dc.angry.abstraction.impl.log.AKLogger
import com.dc.angry.abstraction.impl.log.operator.PayEventDelegate
import com.dc.angry.abstraction.impl.pay.IabCommonResult
import com.dc.angry.abstraction.impl.pay.PurchaseResult
import com.dc.angry.api.bean.pay.NativeProductInfo
import com.dc.angry.api.bean.pay.RemoteProductItem
import com.dc.angry.api.bean.service.pay.data.DiscountInfo
import com.dc.angry.api.bean.service.pay.data.OrderIdWithExtra
import com.dc.angry.api.service.external.IPayService
import com.dc.angry.base.arch.AngryVoid
import com.dc.angry.base.arch.action.Action2
import com.dc.angry.base.arch.func.Func1
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.angry.utils.common.DeviceUtil
import com.dc.angry.utils.common.ExHandleUtils
import com.dc.angry.utils.common.MapUtils
import com.dc.angry.utils.log.Agl
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class GooglePayConsumeDelegate(
    internal val google: GooglePurchaseApi, productMgr: SkuDetailsProvider
) : AbsConsumePayDelegate<Purchase>(productMgr) {
    /**
     * Kept with its `SkuDetailsProvider` type so this class can call the provider's product
     * lookups and connection directly; the constructor argument is otherwise only handed to the
     * base class.
     */
    internal val productManager2 = productMgr

    /**
     * Never fails for the caller: `consumePurchase` logs failures and resumes normally.
     */
    override suspend fun consumePlatformOrder(data: Purchase, orderId: String?) {
        consumePurchase(data, orderId)
    }

    override fun convertPurchaseResult(data: Purchase): PurchaseResult {
        return convertPurchase(data)
    }

    override fun getQuantity(data: Purchase): Int {
        return getPurchaseQuantity(data)
    }

    /**
     * Returns the Base64-decoded profile id, or an empty string when the purchase has none.
     */
    override fun retrievePayload(data: Purchase): String {
        return decodeProfileId(data)
    }

    override fun onPrepare() {
        super.onPrepare()
        // Purchases reported by the billing client are handled off the main thread
        google.setPurchaseListener { result, purchase ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                // Each OK callback launches in a new `Default` scope that no lifecycle cancels, so
                // work continues after the billing callback returns.
                CoroutineScope(Dispatchers.Default).launch {
                    try {
                        // If connecting throws, the outer catch only logs it and the purchase is
                        // neither reported nor checked.
                        connectPlatform(AbsConsumePayDelegate.PayStage.pending)
                        try {
                            // The same id tags the success log and the order check;
                            // `checkOrderWithConsume` needs it non-null, so a null here ends in
                            // the inner catch's log.
                            val randomId = DeviceUtil.getRandomId()
                            PayEventDelegate.logOutAppPaySuccess(serviceProvider, randomId)
                            // A missing or blank account id selects the discount path, while an id
                            // such as "abc" is passed to the order check as is.
                            if (purchase.accountIdentifiers?.obfuscatedAccountId.isNullOrBlank()) {
                                // Purchases without an account id are reported to the discount listener
                                val remoteProduct: RemoteProductItem? =
                                    productManager2.getRemoteProductByPayId(purchase.products[0])
                                val info = DiscountInfo()
                                info.provider = serviceProvider
                                info.pay_id = remoteProduct?.payId
                                info.order_id = purchase.orderId
                                info.purchase_time = purchase.purchaseTime
                                info.purchase_token = purchase.purchaseToken
                                info.product_name = remoteProduct?.name
                                info.product_amount = remoteProduct?.price
                                // Keyed by the first product id, so a later purchase of the same
                                // product replaces the stored one.
                                mDiscountPurchaseMap[purchase.products[0]] = purchase
                                notifyDiscountListener(arrayListOf(info))
                            } else {
                                checkOrderWithConsume(
                                    purchase.accountIdentifiers?.obfuscatedAccountId ?: "",
                                    purchase,
                                    null,
                                    null,
                                    randomId!!
                                )
                            }
                        } catch (throwable: Throwable) {
                            Agl.d(ExHandleUtils.exMsg(throwable))
                        }
                    } catch (throwable: Throwable) {
                        Agl.d(ExHandleUtils.exMsg(throwable))
                    }
                }
            }
        }
    }

    override fun querySubscribePurchaseStatus(productId: String): ITask<IPayService.PurchaseStatus> {
        // 根据平台特定商品id查询订阅项目google token
        val payId = productManager2.getProductPayId(productId)
        // An unknown product id fails at once with code 809002, without calling the billing
        // client.
        if (payId == null) {
            return Tasker.error(IPayService.PayExFactory.PAY_QUERY_SUBS_STATUS_FAILED.create(809002))
        }
        return Tasker.just(
            IPayService.PurchaseStatus()
        ).hookMap { input, emitter ->
            val list = arrayListOf<String>()
            list.add(payId)
            // The listener gets the seeded `PurchaseStatus` and the emitter, and completes the
            // task from the subscription purchases it receives.
            google.queryPurchases(QueryPurchasesListener(input, emitter, payId), BillingClient.SkuType.SUBS)
        }.doOnError { throwable ->
            Tasker.error(IPayService.PayExFactory.PAY_QUERY_SUBS_STATUS_FAILED.create(throwable))
        }.toTask()
    }

    override fun gotoSubscribeManagerPage(): ITask<AngryVoid> {
        try {
            // Any exception here, including `startActivity` finding no app for the view intent,
            // becomes a task error instead of propagating.
            val currentActivity = mAndroidService.activity
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.data = Uri.parse("https://play.google.com/store/account/subscriptions")
            currentActivity.startActivity(intent)
            return Tasker.success(AngryVoid.instance)
        } catch (e: Exception) {
            return Tasker.error(IPayService.PayExFactory.PAY_OPEN_SUBS_MANAGER_PAGE_FAILED.create(e))
        }
    }


    /**
     * Server path for order checks on this channel.
     */
    override fun getCheckOrderHttpPath(): String {
        return "sync/SyncGoogle"
    }

    //google play支付渠道编号
    override val payDimensionFlag: String
        get() = "110"

    override val serviceProvider: String
        get() = "google"

    /**
     * 开始平台sdk支付
     */
    override suspend fun platformPay(
        activity: Activity,
        role: IPayService.Role,
        nativeProduct: NativeProductInfo,
        payCenterResponse: OrderIdWithExtra,
        payload: String,
    ): Purchase {
        // Held in a reference so the launch lambda reads the final choice; it stays null when both
        // the cache and the query find nothing.
        val skuDetails = AtomicReference<SkuDetails?>()
        skuDetails.set(productManager2.getSkuDetails(nativeProduct.configPayId))
        if (skuDetails.get() == null) {
            // 本地已缓存skuDetail 就无需查询
            val list = MapUtils.suspendWithTryCatch(SkuDetailsLambda(nativeProduct, this))
            if (list.isNotEmpty()) {
                // Only the first queried detail is used; an empty result leaves the reference
                // null.
                skuDetails.set(list[0])
            }
        }
        // Any error here surfaces as defined by `suspendWithTryCatch` and `LaunchPurchaseLambda`.
        return MapUtils.suspendWithTryCatch(
            LaunchPurchaseLambda(this, activity, skuDetails, payCenterResponse, payload)
        )
    }

    override suspend fun connectPlatform(stage: AbsConsumePayDelegate.PayStage) {
        AKLogger.info("googleV5debug connectThirdPartPayCenter stage = $stage")
        // The stage is only logged, so every stage makes the same connect call.
        productManager2.connectPlatform(0)
    }

    /**
     * 查询未消耗订单，并执行消耗流程
     */
    override fun queryPlatformUnconsumedOrders(callback: Action2<IabCommonResult, Func1<Purchase, String>>) {
        // Only INAPP purchases are queried; each response is processed on `Default`, off the
        // billing callback thread.
        google.queryPurchases(PurchasesResponseListener { result, purchasesList ->
            CoroutineScope(Dispatchers.Default).launch(
                block = ProcessPurchasesCoroutine(result, purchasesList, this, callback)
            )
        }, BillingClient.SkuType.INAPP)
    }

    fun getPurchaseQuantity(t: Purchase): Int {
        return t.quantity
    }

    /**
     * @return the purchase result
     */
    protected fun convertPurchase(t: Purchase): PurchaseResult {
        val result = PurchaseResult()
        result.developerPayload = if (!TextUtils.isEmpty(t.developerPayload)) {
            t.developerPayload
        } else {
            t.accountIdentifiers?.obfuscatedAccountId
        }

        // Only the first product id is kept, and an empty product list throws here.
        val payId = t.products[0]
        result.payId = payId
        result.receipt = t.originalJson
        result.signature = t.signature

        return result
    }

    /**
     * @param t 支付票据对象
     * @param orderId 订单id
     */
    suspend fun consumePurchase(t: Purchase, orderId: String?) = suspendCoroutine<Unit?> { cont ->
        /**
         * 使用原子标记，充分规避了可能出现的异步回调
         */
        val complete = AtomicBoolean(false)
        // The consume request is started from the main dispatcher, while the caller stays
        // suspended until a callback or exception resumes it.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                PayEventDelegate.logStartConsumeOrder(serviceProvider, orderId)
                // The second listener argument is the purchase token, which is added to the
                // failure log.
                google.consumePurchase(t, ConsumeResponseListener { result, code ->
                    if (!complete.get()) {
                        complete.set(true)
                        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                            PayEventDelegate.logConsumeOrderSuccess(serviceProvider, orderId)
                        } else {
                            PayEventDelegate.logConsumeOrderFailed(
                                serviceProvider,
                                orderId,
                                "code: ${result.responseCode}, message: ${result.debugMessage}, $code"
                            )
                        }
                        // Resumes with `Unit` on success and on a failed response alike, so the
                        // caller learns the outcome only from the logs.
                        cont.resumeWith(Result.success(Unit))
                    }
                })
            } catch (t: Throwable) {
                PayEventDelegate.logConsumeOrderFailed(
                    serviceProvider, orderId, ExHandleUtils.exMsg(t)
                )
                // A thrown exception resumes with null instead, and this branch does not check or
                // set `complete`.
                cont.resumeWith(Result.success(null))
            }
        }
    }

    /**
     * Base64 decode the profile Id returned by billing library.
     *
     */
    protected fun decodeProfileId(purchase: Purchase): String {
        val obfuscatedProfileId = purchase.accountIdentifiers?.obfuscatedProfileId ?: ""
        // Missing and blank ids both give "" without decoding.
        return if (obfuscatedProfileId.isBlank()) {
            ""
        } else {
            // Flag 0 is `Base64.DEFAULT`; for example "MTIz" decodes to "123", and malformed input
            // throws `IllegalArgumentException` to the caller.
            String(Base64.decode(obfuscatedProfileId.toByteArray(Charsets.UTF_8), 0), Charsets.UTF_8)
        }
    }
}
