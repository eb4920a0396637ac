/*
 * Loads Google Play product details in the background and merges their prices into the configured
 * product list. startUpdateProductFromPlatform connects through connectPlatform, which can try up
 * to three times. It then queries in-app and subscription skus in batches through
 * querySkuDetailsFromGoogle and checks that the returned count matches the configured count. Only
 * when the counts match does it cache each SkuDetails for getSkuDetails and push converted prices
 * to updateProductFromRemote. isProductUpdating is true while this runs, and every exit path
 * clears it before reporting the outcome through updateProductFormPlatformStatus.
 */
package com.dc.angry.google_pay_billing5

import android.util.Log
import com.alibaba.fastjson.JSON
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import com.dc.angry.abstraction.abs.pay.AbsConsumeProductManager
import com.dc.angry.abstraction.impl.log.AKLogger
import com.dc.angry.api.bean.pay.ProductItem
import com.dc.angry.api.bean.pay.RemoteProductItem
import com.dc.angry.api.bean.pay.SdkProductType
import com.dc.angry.api.service.external.IPayService
import com.dc.angry.utils.log.Agl
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Product manager for the "google" provider, built over GooglePurchaseApi and the configured
 * productMap.
 */
internal class GoogleV5ProductManager(
    private val google: GooglePurchaseApi,  //sku请求的东西
    private val productMap: Map<String, ProductItem>
) : AbsConsumeProductManager(productMap), SkuDetailsProvider {
    /**
     * 产品提供商名：google
     */
    override val serviceProvider: String
        get() = "google"

    override fun isNeedSendLocalePrice(): Boolean {
        return true
    }

    /**
     * key : productId, value : [SkuDetails]
     */
    private val skuDetailsMap = HashMap<String, SkuDetails>()

    /**
     * 查找本地SKU详细信息
     *
     * @param sku sku
     * @return [SkuDetails]
     */
    override fun getSkuDetails(sku: String): SkuDetails? {
        // Returns null until an update has succeeded for this sku, because the map is filled only
        // after the count check passes.
        return skuDetailsMap[sku]
    }

    /**
     * 在后台从google-play获取商品信息。
     *
     *
     * 更新完成后调用[updateProductFromRemote]。
     */
    override fun startUpdateProductFromPlatform() {
        // Fire-and-forget: the method returns at once and all work runs on the Default dispatcher.
        CoroutineScope(Dispatchers.Default).launch {
            // Declared outside the try so the catch block can report whatever items were gathered
            // before the failure.
            val needUpdateProduct: ArrayList<RemoteProductItem> = ArrayList()
            try {
                isProductUpdating.set(true)
                //连接平台
                connectPlatform(0)
                //获取所有产品的payId
                val payIdList = getPayIdList()
                val allSkuDetails = ArrayList<SkuDetails>()
                //请求所有可消耗或不可消耗的商品信息
                val payId1 = productMap.filterValues {
                    it.product_type == SdkProductType.CONSUME.ordinal
                            || it.product_type == SdkProductType.NON_CONSUME.ordinal
                }.values.associateBy { it.payId } .keys.chunked(15)
                payId1.forEach {
                    // Batches are queried one after another, each suspending until Google answers.
                    val sku = querySkuDetailsFromGoogle(BillingClient.SkuType.INAPP, it)
                    allSkuDetails.addAll(sku)
                }
                //请求所有订阅商品信息
                val payId2 = productMap.filterValues {
                    it.product_type == SdkProductType.SUBSCRIPTION.ordinal
                            || it.product_type == SdkProductType.SUBSCRIPTION_ONCE.ordinal
                }.values.associateBy { it.payId } .keys.chunked(15)
                // Subscription and one-time subscription skus are queried the same way, but with
                // the SUBS type.
                payId2.forEach {
                    val sku = querySkuDetailsFromGoogle(BillingClient.SkuType.SUBS, it)
                    allSkuDetails.addAll(sku)
                }

                //若向谷歌请求的所有商品信息总数和配置文件中商品总数不相等，则说明商品有问题
                if (allSkuDetails.size != payIdList.size) {
                    // A batch that fails comes back as an empty list, so any failed query shows up
                    // here as a shortfall; for example, 20 configured ids and 19 returned details
                    // fail the whole update.
                    AKLogger.info(
                        ("GoogleV5ProductManager query sku failed, config items("
                                + payIdList.size + ") not equals remote items("
                                + allSkuDetails.size + ")")
                    )
                    //Terminate
                    isProductUpdating.set(false)
                    // Reports failure with an empty list, because nothing has been added to
                    // needUpdateProduct at this point.
                    updateProductFormPlatformStatus(
                        serviceProvider,
                        false,
                        needUpdateProduct
                    )
                    return@launch
                }
                //把所有准备更新的商品信息打包成以payId为键值对的map集合，然后调用updateProductFromRemote方法
                val needUpdateProductMap = HashMap<String, RemoteProductItem>()
                allSkuDetails.forEach { skuDetails ->
                    val productSku = skuDetails.sku
                    //把金额的额外货币细分去除
                    val amount = microAmount2Amount(skuDetails.priceAmountMicros.toDouble())
                    amount?.let {
                        val ri = RemoteProductItem()
                        ri.payId = skuDetails.sku
                        // 金额
                        ri.amount = amount
                        // 货币编码
                        ri.currency = skuDetails.priceCurrencyCode
                        // 价格
                        ri.price = skuDetails.price
                        // 商品名称
                        ri.name = skuDetails.title
                        // 标记为从远程更新
                        ri.amountUpdateFromRemote = true
                        // Keyed by Google's sku, which is the payId that was queried.
                        needUpdateProductMap[productSku] = ri
                        //加入待更新的远程商品列表
                        needUpdateProduct.add(ri)
                    }
                    //更新本地SkuDetails映射
                    skuDetailsMap[productSku] = skuDetails
                }

                //更新本地配置
                updateProductFromRemote(needUpdateProductMap, false)
                //Terminate
                isProductUpdating.set(false)
                // Success is reported only after the local config has been updated.
                updateProductFormPlatformStatus(
                    serviceProvider,
                    true,
                    needUpdateProduct
                )
            } catch (e: Throwable) {
                // Catches every failure, including the connection exception thrown after the third
                // failed attempt.
                isProductUpdating.set(false)
                updateProductFormPlatformStatus(
                    serviceProvider,
                    false,
                    needUpdateProduct
                )
                AKLogger.info(
                    "GoogleV5ProductManager update product error: " + Log.getStackTraceString(e)
                )
            }
        }
    }

    /**
     * 挂起并协调请求 google-platform 的商品信息
     *
     * @param skuNames sku名称
     * @return sku详细信息，响应代码不等于 OK 时为空列表
     */
    private suspend fun querySkuDetailsFromGoogle(skuType: String, skuNames: List<String>): List<SkuDetails> {
        // Bridges the callback API into a suspending call; this never throws and turns any non-OK
        // response into an empty list.
        return suspendCoroutine { continuation ->
            val resumed = AtomicBoolean(false)
            google.querySkuDetails(
                skuType,
                skuNames
            ) { result, details ->
                // 如果协调已返回，则忽略
                if (resumed.get()) {
                    // The continuation may be resumed only once, so any later callback is dropped.
                    return@querySkuDetails
                }
                resumed.set(true)
                // 返回sku结果
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    // Null details with an OK code are treated as no results.
                    continuation.resume(details ?: emptyList())
                } else
                    continuation.resume(emptyList())
            }
        }
    }

    /**
     * 挂起和协调购物者的连接请求（google_play_billing），如果连接失败，抛出异常
     *
     * @param retryTimes increase retry times on failure, if retryTimes >= 2, than
     * throw exception to stack.
     */
    override suspend fun connectPlatform(retryTimes: Int) {
        // Recursive retry: calls with retryTimes 0, 1 and 2 give three connection attempts before
        // it throws.
        Agl.d("GoogleV5ProductManager connectGoogle retryTimes = $retryTimes, threadId = ${Thread.currentThread().id}")
        // The result is nullable because a service disconnect resumes with null, and that counts
        // as a failure.
        val connectResult: BillingResult? = suspendCoroutine { continuation ->
            Agl.d("GoogleV5ProductManager google.isReady() = ${google.isReady()}, threadId = ${Thread.currentThread().id}")
            // When the client is already ready, it resumes at once with a built OK result and
            // skips the connection step.
            if (!google.isReady()) {
                // This flag, the timeout runnable and the continuation are all handed to the
                // listener, so the timeout path and the listener callbacks share the same resume
                // state.
                val resumed = AtomicBoolean(false)
                // 产生超时并发送一个超时结果让协程知道结果
                val runnable = addConnectTimeoutAction(
                    resumed,
                    continuation,
                    BillingResult.newBuilder()
                        .setResponseCode(-1)
                        .setDebugMessage("service connect timeout.")
                        .build()
                )
                // 将购物者连接到google-play客户端
                google.startConnection(BillingStateListener(resumed, this, continuation, runnable))
            } else
            // 返回连接已经建立好的包装的连接结果
                continuation.resume(
                    BillingResult.newBuilder()
                        .setResponseCode(BillingClient.BillingResponseCode.OK)
                        .build()
                )
        }
        //连接没问题的话返回
        if (connectResult != null && connectResult.responseCode == BillingClient.BillingResponseCode.OK)
            // Only an OK response counts as connected.
            return

        //如果尝试连接3次，还连接不上，则抛出连接失败异常
        if (retryTimes >= 2) {
            Agl.d(
                "GoogleV5ProductManager.connectGoogle ThrowError retryTimes = "
                        + retryTimes + ", result = " + JSON.toJSONString(connectResult)
            )
            // The response code and debug message are null when the last attempt ended in a
            // disconnect.
            throw IPayService.PayExFactory.PAY_CONNECT_PLATFORM_FAILED.create(
                null,
                connectResult?.responseCode,
                connectResult?.debugMessage
            )
        }
        // For example, a failed attempt at retryTimes 1 logs here and retries with 2; if that
        // attempt also fails, the method throws.
        Agl.d(
            "GoogleV5ProductManager.connectGoogle repeat retryTimes = "
                    + retryTimes + ", result = " + JSON.toJSONString(connectResult)
        )
        //没尝试满3次则再次连接
        connectPlatform(retryTimes + 1)
    }

    /**
     * 购物者客户端状态监听者
     */
    class BillingStateListener(
        private val resumed: AtomicBoolean,
        private val pm: GoogleV5ProductManager,
        private val continuation: Continuation<BillingResult?>,
        private val runnable: Runnable
    ) : BillingClientStateListener {
        /**
         * Hands the setup result, OK or not, to resumeAfterConnected along with the shared flag
         * and the timeout runnable.
         */
        override fun onBillingSetupFinished(bResult: BillingResult) {
            Agl.d(
                "GoogleV5ProductManager onBillingSetupFinished resumed = "
                        + resumed.hashCode() + ", resumedValue = " + resumed.get()
                        + ", threadId = " + Thread.currentThread().id + ", bResult = "
                        + JSON.toJSONString(bResult)
            )
            pm.resumeAfterConnected(
                resumed,
                continuation,
                bResult,
                runnable
            )
        }

        /**
         * Passes null instead of a result, which connectPlatform treats as a failed attempt.
         */
        override fun onBillingServiceDisconnected() {
            Agl.d(
                ("GoogleV5ProductManager onBillingServiceDisconnected resumed = "
                        + resumed.get() + ", threadId = " + Thread.currentThread().id)
            )
            // 若连接断开返回空值
            pm.resumeAfterConnected(
                resumed,
                continuation,
                null,
                runnable
            )
        }
    }
}
