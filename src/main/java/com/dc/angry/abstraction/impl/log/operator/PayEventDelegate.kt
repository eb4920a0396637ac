/*
 * Turns each step of the payment flow into one analytics event. Every public function builds a map
 * of named fields and hands it to logEvent, which sends it to AKLogger under the pay type with
 * that step's action id. Create-order and check-order failures each share one id per stage and
 * differ only in their keys. Values go in as passed, nulls included, except delegate objects,
 * which become their toString text.
 */
package com.dc.angry.abstraction.impl.log.operator

import com.dc.angry.abstraction.impl.log.AKLogger
import com.dc.angry.api.bean.pay.NativeProductInfo
import com.dc.angry.api.bean.pay.RemoteProductItem
import com.dc.angry.api.bean.service.pay.data.DiscountInfo
import com.dc.angry.api.service.external.IPayService

/**
 * 支付流程埋点，统一以 [EventActionType.pay] 上报，action id 见 [EventActionId.pay]
 */
object PayEventDelegate {

    /**
     * Single path for every event here; mapOf keeps keys in the order written, and a null value is
     * still stored as an entry rather than left out.
     */
    private fun logEvent(actionId: String, info: Map<String, Any?>) {
        AKLogger.event(EventActionType.pay, actionId, info)
    }

    // ------------------------------ 支付主流程 ------------------------------

    @JvmStatic
    fun logParamError(provider: String?, api: String?, product: Any?, role: IPayService.Role? = null) {
        // role defaults to null only for Kotlin callers; without @JvmOverloads, Java sees only the
        // four-argument form and must pass role, even as null.
        logEvent(EventActionId.pay.param_error, mapOf("provider" to provider, "api" to api, "product" to product, "role" to role))
    }

    @JvmStatic
    fun logNotLogin(provider: String?, api: String?, product: Any?, role: IPayService.Role? = null) {
        // Same four fields as logParamError; only the not_login action id tells the two apart.
        logEvent(EventActionId.pay.not_login, mapOf("provider" to provider, "api" to api, "product" to product, "role" to role))
    }

    @JvmStatic
    fun logProcessStart(provider: String?, product: Any?, role: IPayService.Role?, traceId: String?) {
        // traceId appears on start, success and failure, so the events of one payment share a
        // value to match on; product and role are recorded only on this start event.
        logEvent(EventActionId.pay.pay_process_start, mapOf("provider" to provider, "product" to product, "role" to role, "traceId" to traceId))
    }

    @JvmStatic
    fun logProcessSuccess(provider: String?, orderId: String?, traceId: String?) {
        // Success adds the orderId but repeats neither product nor role.
        logEvent(EventActionId.pay.pay_process_success, mapOf("provider" to provider, "orderId" to orderId, "traceId" to traceId))
    }

    @JvmStatic
    fun logProcessFailed(provider: String?, traceId: String?, msg: String?) {
        // Failure carries a free-text msg and no orderId.
        logEvent(EventActionId.pay.pay_process_failed, mapOf("provider" to provider, "traceId" to traceId, "msg" to msg))
    }

    // ------------------------------ 连接平台与漏单查询 ------------------------------

    @JvmStatic
    fun logStartConnectThird(provider: String?, traceId: String?) {
        // Connection events carry only provider and traceId, plus msg on failure.
        logEvent(EventActionId.pay.start_connect_third, mapOf("provider" to provider, "traceId" to traceId))
    }

    @JvmStatic
    fun logConnectThirdFailed(provider: String?, msg: String?, traceId: String?) {
        // Parameters here run msg then traceId, the reverse of logQueryUnconsumedOrderFailed, so
        // positional callers must keep the two from swapping.
        logEvent(EventActionId.pay.connect_third_failed, mapOf("provider" to provider, "msg" to msg, "traceId" to traceId))
    }

    @JvmStatic
    fun logStartQueryUnconsumedOrder(provider: String?, traceId: String?) {
        logEvent(EventActionId.pay.start_query_unconsumed_order, mapOf("provider" to provider, "traceId" to traceId))
    }

    @JvmStatic
    fun logQueryUnconsumedOrderFailed(provider: String?, traceId: String?, msg: String?) {
        logEvent(EventActionId.pay.query_unconsumed_order_failed, mapOf("provider" to provider, "traceId" to traceId, "msg" to msg))
    }

    @JvmStatic
    fun logExistUnconsumedOrder(provider: String?, traceId: String?, orderId: String?) {
        // orderId identifies the leftover order that the query found.
        logEvent(EventActionId.pay.exist_unconsumed_order, mapOf("provider" to provider, "traceId" to traceId, "orderId" to orderId))
    }

    // ------------------------------ 创建订单 ------------------------------

    @JvmStatic
    fun logStartCreateOrder(channel: String?, info: NativeProductInfo?, role: IPayService.Role?, extra: String?) {
        // Create-order events take a channel argument but store it under the provider key, so
        // every stage can be filtered on one field; extra is passed through as text.
        logEvent(EventActionId.pay.start_create_order, mapOf("provider" to channel, "product" to info, "role" to role, "extra" to extra))
    }

    @JvmStatic
    fun logCreateOrderSuccess(channel: String?, info: NativeProductInfo?, orderId: String?, extra: String?) {
        // info goes into the map as the object itself; how it is rendered is up to AKLogger.
        logEvent(EventActionId.pay.create_order_success, mapOf("provider" to channel, "product" to info, "orderId" to orderId, "extra" to extra))
    }

    @JvmStatic
    fun logCreateOrderAuthFailed(channel: String?, orderId: String?, extraStr: String?, extra: String?) {
        // All three create-order failure functions use create_order_failed, and readers tell them
        // apart by keys: authExtra here, code and body for a pay-center failure, msg for any other
        // reason. Only this one records an orderId.
        logEvent(EventActionId.pay.create_order_failed, mapOf("provider" to channel, "orderId" to orderId, "authExtra" to extraStr, "extra" to extra))
    }

    @JvmStatic
    fun logCreateOrderPayCenterFailed(channel: String?, code: Int?, body: String?, extra: String?) {
        // code is an Int?, so a failure without a code can still be logged.
        logEvent(EventActionId.pay.create_order_failed, mapOf("provider" to channel, "code" to code, "body" to body, "extra" to extra))
    }

    @JvmStatic
    fun logCreateOrderOtherReasonFailed(channel: String?, extra: String?, msg: String?) {
        logEvent(EventActionId.pay.create_order_failed, mapOf("provider" to channel, "extra" to extra, "msg" to msg))
    }

    // ------------------------------ 第三方支付 ------------------------------

    @JvmStatic
    fun logStartThirdPay(provider: String?, info: NativeProductInfo?, orderId: String?, traceId: String?) {
        // All four in-app pay events carry product, orderId and traceId, so one payment can be
        // followed from its start to its outcome.
        logEvent(EventActionId.pay.start_third_pay, mapOf("provider" to provider, "product" to info, "orderId" to orderId, "traceId" to traceId))
    }

    @JvmStatic
    fun logThirdPaySuccess(provider: String?, info: NativeProductInfo?, orderId: String?, traceId: String?) {
        logEvent(EventActionId.pay.third_pay_success, mapOf("provider" to provider, "product" to info, "orderId" to orderId, "traceId" to traceId))
    }

    @JvmStatic
    fun logThirdPayFailed(provider: String?, info: NativeProductInfo?, orderId: String?, traceId: String?, msg: String?) {
        // Failure adds a free-text msg to the same fields.
        logEvent(EventActionId.pay.third_pay_failed, mapOf("provider" to provider, "product" to info, "orderId" to orderId, "traceId" to traceId, "msg" to msg))
    }

    @JvmStatic
    fun logThirdPayCanceled(provider: String?, info: NativeProductInfo?, orderId: String?, traceId: String?) {
        // Cancellation has its own action id and no msg, so it is never counted under
        // third_pay_failed.
        logEvent(EventActionId.pay.third_pay_canceled, mapOf("provider" to provider, "product" to info, "orderId" to orderId, "traceId" to traceId))
    }

    @JvmStatic
    fun logOutAppPaySuccess(provider: String?, traceId: String?) {
        // Out-of-app success records only provider and traceId, with no product or order.
        logEvent(EventActionId.pay.third_pay_outapp_success, mapOf("provider" to provider, "traceId" to traceId))
    }

    // ------------------------------ 校验订单 ------------------------------

    @JvmStatic
    fun logStartCheckOrder(channel: String?, info: NativeProductInfo?, orderId: String?, extra: String?) {
        // Check-order events mirror create-order: channel is stored as provider, and extra is
        // passed through unchanged.
        logEvent(EventActionId.pay.start_check_order, mapOf("provider" to channel, "product" to info, "orderId" to orderId, "extra" to extra))
    }

    @JvmStatic
    fun logCheckOrderSuccess(channel: String?, info: NativeProductInfo?, orderId: String?, extra: String?, isTest: Boolean) {
        // isTest is a non-null Boolean, so every success event has that key set to true or false.
        logEvent(EventActionId.pay.check_order_success, mapOf("provider" to channel, "product" to info, "orderId" to orderId, "extra" to extra, "isTest" to isTest))
    }

    @JvmStatic
    fun logCheckOrderPayCenterFailed(channel: String?, info: NativeProductInfo?, code: Int?, body: String?, orderId: String?, extra: String?) {
        // Both check failure functions use check_order_failed and keep product and orderId;
        // pay-center failures add code and body, and other reasons add msg.
        logEvent(EventActionId.pay.check_order_failed, mapOf("provider" to channel, "product" to info, "code" to code, "body" to body, "orderId" to orderId, "extra" to extra))
    }

    @JvmStatic
    fun logCheckOrderOtherReasonFailed(channel: String?, info: NativeProductInfo?, orderId: String?, extra: String?, msg: String?) {
        logEvent(EventActionId.pay.check_order_failed, mapOf("provider" to channel, "product" to info, "orderId" to orderId, "extra" to extra, "msg" to msg))
    }

    // ------------------------------ 消耗订单 ------------------------------

    @JvmStatic
    fun logStartConsumeOrder(provider: String?, orderId: String?) {
        // Consume events carry only provider and orderId, with no traceId or product.
        logEvent(EventActionId.pay.start_consume_third_order, mapOf("provider" to provider, "orderId" to orderId))
    }

    @JvmStatic
    fun logConsumeOrderSuccess(provider: String?, orderId: String?) {
        logEvent(EventActionId.pay.consume_third_order_success, mapOf("provider" to provider, "orderId" to orderId))
    }

    @JvmStatic
    fun logConsumeOrderFailed(provider: String?, orderId: String?, msg: String?) {
        // Failure adds a free-text msg.
        logEvent(EventActionId.pay.consume_third_order_failed, mapOf("provider" to provider, "orderId" to orderId, "msg" to msg))
    }

    // ------------------------------ 漏单检查 ------------------------------

    @JvmStatic
    fun logStartCheckUnconsumedOrder(provider: String?, productId: String?) {
        // Leftover-order check events are keyed by productId, not by orderId or traceId.
        logEvent(EventActionId.pay.start_check_unconsumed_order, mapOf("provider" to provider, "productId" to productId))
    }

    @JvmStatic
    fun logCheckUnconsumedOrderSuccess(provider: String?, productId: String?) {
        logEvent(EventActionId.pay.check_unconsumed_order_success, mapOf("provider" to provider, "productId" to productId))
    }

    @JvmStatic
    fun logCheckUnconsumedOrderFail(provider: String?, productId: String?) {
        // The fail event has no msg, only provider and productId.
        logEvent(EventActionId.pay.check_unconsumed_order_fail, mapOf("provider" to provider, "productId" to productId))
    }

    // ------------------------------ 商品本地价格 ------------------------------

    @JvmStatic
    fun logProductFormPlatformSuccess(platform: String?, remoteProductItem: List<RemoteProductItem>?) {
        // Local-price events use the key platform instead of provider; the success event holds the
        // whole RemoteProductItem list, which may be null or empty.
        logEvent(EventActionId.pay.get_local_price_success, mapOf("platform" to platform, "products" to remoteProductItem))
    }

    @JvmStatic
    fun logProductFormPlatformFailed(platform: String?) {
        // Failure records only the platform.
        logEvent(EventActionId.pay.get_local_price_fail, mapOf("platform" to platform))
    }

    // ------------------------------ 自动消耗 ------------------------------

    @JvmStatic
    fun logProcessAutoConsumeStart(provider: String?, type: Int, delegate: Any?) {
        // delegate is stored as its toString text, or null when absent, so the map never keeps the
        // delegate object; the discount register and callback events do the same.
        logEvent(EventActionId.pay.pay_process_autoconsume_start, mapOf("provider" to provider, "type" to type, "delegate" to delegate?.toString()))
    }

    @JvmStatic
    fun logProcessAutoConsumeEmpty(provider: String?, type: Int, delegate: Any?) {
        // type is a plain Int passed through unchanged; start, empty and end send the same three
        // fields.
        logEvent(EventActionId.pay.pay_process_autoconsume_empty, mapOf("provider" to provider, "type" to type, "delegate" to delegate?.toString()))
    }

    @JvmStatic
    fun logProcessAutoConsumeEnd(provider: String?, type: Int, delegate: Any?) {
        logEvent(EventActionId.pay.pay_process_autoconsume_end, mapOf("provider" to provider, "type" to type, "delegate" to delegate?.toString()))
    }

    @JvmStatic
    fun logProcessAutoConsumeRegister(provider: String?, delegate: Any?) {
        // Registration carries no type.
        logEvent(EventActionId.pay.pay_process_autoconsume_register, mapOf("provider" to provider, "delegate" to delegate?.toString()))
    }

    @JvmStatic
    fun logProcessAutoConsumeCallback(provider: String?, json: String?, delegate: Any?) {
        // json is text the caller has already serialized; it goes under orders and is not parsed
        // here.
        logEvent(EventActionId.pay.pay_process_autoconsume_callback, mapOf("provider" to provider, "orders" to json, "delegate" to delegate?.toString()))
    }

    // ------------------------------ 折扣订单 ------------------------------

    @JvmStatic
    fun logProcessDiscountStart(provider: String?, info: DiscountInfo?, role: IPayService.Role?, traceId: String?) {
        // Discount events store the DiscountInfo object under the discount key.
        logEvent(EventActionId.pay.pay_process_discount_start, mapOf("provider" to provider, "discount" to info, "role" to role, "traceId" to traceId))
    }

    @JvmStatic
    fun logProcessDiscountSuccess(provider: String?, info: DiscountInfo?, orderId: String?, traceId: String?) {
        logEvent(EventActionId.pay.pay_process_discount_success, mapOf("provider" to provider, "discount" to info, "orderId" to orderId, "traceId" to traceId))
    }

    @JvmStatic
    fun logProcessDiscountFailed(provider: String?, info: DiscountInfo?, traceId: String?, msg: String?) {
        // Failure adds traceId and msg but has no orderId.
        logEvent(EventActionId.pay.pay_process_discount_failed, mapOf("provider" to provider, "discount" to info, "traceId" to traceId, "msg" to msg))
    }

    @JvmStatic
    fun logProcessDiscountStatusError(provider: String?, info: DiscountInfo?) {
        // Status error records only provider and discount, with no traceId or message.
        logEvent(EventActionId.pay.pay_process_discount_error, mapOf("provider" to provider, "discount" to info))
    }

    @JvmStatic
    fun logProcessDiscountRegister(provider: String?, delegate: Any?) {
        logEvent(EventActionId.pay.pay_process_discount_register, mapOf("provider" to provider, "delegate" to delegate?.toString()))
    }

    @JvmStatic
    fun logProcessDiscountCallback(provider: String?, json: String?, delegate: Any?) {
        // Callback stores caller-serialized text under discounts rather than orders.
        logEvent(EventActionId.pay.pay_process_discount_callback, mapOf("provider" to provider, "discounts" to json, "delegate" to delegate?.toString()))
    }
}
