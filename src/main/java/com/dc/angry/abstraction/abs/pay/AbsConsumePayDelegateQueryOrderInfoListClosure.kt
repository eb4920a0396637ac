/*
 * Connects to the platform and turns each unconsumed purchase into its developer payload. It then
 * queries the server for the matching orders and overwrites each order's price with the locally
 * known remote product price. With no unconsumed purchases it reports an empty list without
 * calling the server.
 */
package com.dc.angry.abstraction.abs.pay

import com.dc.angry.api.bean.service.pay.data.OrderInfo
import com.dc.angry.api.service.external.IPayService
import com.dc.angry.base.task.IAwait
import com.dc.angry.utils.common.ExHandleUtils
import com.dc.angry.utils.common.MapUtils
import com.dc.angry.utils.log.Agl
import kotlinx.coroutines.CoroutineScope

/**
 * Looks up the server-side order info of all unconsumed platform purchases and fills in their prices.
 */
internal class AbsConsumePayDelegateQueryOrderInfoListClosure<T>(
    private val delegate: AbsConsumePayDelegate<T>,
    private val await: IAwait<List<OrderInfo>>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            delegate.connectPlatform(AbsConsumePayDelegate.PayStage.queryOrders)
            val unconsumedOrders = delegate.queryUnconsumedOrders(null)
            val developerPayloadList = unconsumedOrders.map { item ->
                delegate.convertPurchaseResult(item).getDeveloperPayload()
            }
            // An empty payload list short-circuits to an empty result, so queryOrderInfoList never
            // sees an empty request.
            if (developerPayloadList.isEmpty()) {
                await.onSuccess(ArrayList<OrderInfo>());
            } else {
                val orderInfoList: List<OrderInfo> =
                    MapUtils.forTask(delegate.mPayHelper.queryOrderInfoList(delegate.serviceProvider, developerPayloadList))
                for (orderInfo in orderInfoList) {
                    val productId = orderInfo.getProduct_id()
                    // Orders whose product id has no remote product keep the price the server
                    // returned.
                    val remoteProduct = delegate.mProductMgr.getRemoteProductByProductId(productId)
                    if (remoteProduct != null) {
                        orderInfo.setPrice(remoteProduct.getPrice())
                    }
                }
                await.onSuccess(orderInfoList)
            }
        } catch (t: Throwable) {
            // Any non-PayEx failure, including one from connecting or converting, is wrapped as
            // PAY_UNKNOWN. The debug log is written only after the error is reported.
            await.onError(
                if (t is IPayService.PayEx) t else IPayService.PayExFactory.PAY_UNKNOWN.create(t)
            )
            Agl.d(ExHandleUtils.exMsg(t))
        }
    }
}
