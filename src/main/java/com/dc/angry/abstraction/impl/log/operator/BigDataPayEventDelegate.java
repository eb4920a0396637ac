/*
 * Reports payment stages (start, order creation, purchase and verification) to the big-data
 * monitor service as "client_sdk_event" records. Each public method builds a JSON payload from the
 * caller's map plus the order id, a numeric pay type and a result code. sendEvent then adds the
 * user id and forwards the payload. Both service lookups are cached in static fields on first use.
 * setEventPayload keeps a merged map as static state that callers read back with getEventPayload;
 * the reporting methods take their payload as an argument instead.
 */
package com.dc.angry.abstraction.impl.log.operator;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.dc.angry.api.gateway.IBaseGatewayService;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.IBigDataMonitorService;
import com.dc.angry.api.service.helper.IPayHelper;
import com.dc.angry.api.service.internal.IUserService;

import java.util.HashMap;
import java.util.Map;

public class BigDataPayEventDelegate {
    private static IBigDataMonitorService sBigDataMonitorService;

    /**
     * The lookup is lazy, and a null result is not cached, so the lookup runs again on the next
     * call.
     */
    private static IBigDataMonitorService getBigDataMonitorService() {
        if (sBigDataMonitorService == null) {
            sBigDataMonitorService = ServiceFinderProxy.findService(IBigDataMonitorService.class);
        }
        return sBigDataMonitorService;
    }

    private static IUserService sUserService;

    private static IUserService getUserService() {
        if (sUserService == null) {
            sUserService = ServiceFinderProxy.findService(IUserService.class);
        }
        return sUserService;
    }

    /**
     * The last merged payload; it is null until set and again after clearEventPayload.
     */
    private static Map<String, Object> eventPayload;

    //合并两份事件数据，后者覆盖前者，供后续上报使用
    public static void setEventPayload(Map<String, Object> eventPayload, Map<String, Object> eventPayloadFromABConfig) {
        // Keys from the AB-config map win on collision, e.g. {a:1,b:2} then {b:3} gives {a:1,b:3}.
        // A new map is stored, so entries put into either input afterwards do not show up here.
        Map<String, Object> out = new HashMap<>();
        if (eventPayload != null) {
            out.putAll(eventPayload);
        }
        if (eventPayloadFromABConfig != null) {
            out.putAll(eventPayloadFromABConfig);
        }
        BigDataPayEventDelegate.eventPayload = out;
    }

    public static Map<String, Object> getEventPayload() {
        return eventPayload;
    }

    //清除事件数据
    public static void clearEventPayload() {
        BigDataPayEventDelegate.eventPayload = null;
    }

    private static void sendEvent(String event_name, JSONObject eventPayload) {
        Map<String, Object> event = new HashMap<>();
        event.put("event_name", event_name);
        String userId = getUserService().getUserId();
        // A user_id already in the payload is kept; the service's id is used only when the payload
        // has none.
        if (eventPayload.get("user_id") == null) {
            // 只添加非空字段
            if (!TextUtils.isEmpty(userId)) {
                eventPayload.put("user_id", userId);
            }
        }
        // The payload is sent as a JSON string under event_payload, not as a nested object.
        event.put("event_payload", eventPayload.toJSONString());
        IBigDataMonitorService bigDataMonitorService = getBigDataMonitorService();
        // When no monitor service is available, the event is dropped without notice.
        if (bigDataMonitorService != null) {
            bigDataMonitorService.doMonitor("client_sdk_event", event);
        }
    }

    //计算统一上报错误码
    private static int getClientPayCode(Throwable throwable, boolean isPaying, boolean isCancel) {
        // Cancel is checked first, then isPaying, then the throwable's type. For example,
        // purchaseFailed passes isPaying=true, so any throwable there yields 1.
        if (isCancel) {
            //取消的情况
            return 5;

        } else {
            if (isPaying) {
                //支付过程中阶段失败
                return 1;
            } else if (throwable instanceof IBaseGatewayService.GatewayEx) {
                //网关错误
                return 2;
            } else if (throwable instanceof IPayHelper.PayCenterException) {
                //支付中心错误
                return 3;
            } else {
                //其他错误
                return 4;
            }
        }
    }

    //设置sdk数据上报公共数据
    private static JSONObject createSDKData(Map<String, Object> eventPayload, String orderId, String buyPayId) {
        // Caller-supplied fields take precedence: order_id and pay_type_id are filled only when
        // absent, and client_pay_code defaults to 0.
        JSONObject result = new JSONObject();
        if (eventPayload != null) {
            result.putAll(eventPayload);
        }

        if (result.get("order_id") == null) {
            // 只添加非空字段
            if (!TextUtils.isEmpty(orderId)) {
                result.put("order_id", orderId);
            }
        }

        if (result.get("client_pay_code") == null) {
            //eventPayload没有该字段时默认上报0
            result.put("client_pay_code", 0);
        }

        //buyPayId无法解析为数字时上报0
        if (result.get("pay_type_id") == null) {
            // 只添加非空字段
            if (!TextUtils.isEmpty(buyPayId)) {
                try {
                    // For example, "12" gives 12, while "abc" throws NumberFormatException and
                    // gives 0. A null or empty buyPayId leaves pay_type_id unset.
                    result.put("pay_type_id", Integer.valueOf(buyPayId));
                } catch (Throwable throwable) {
                    result.put("pay_type_id", 0);
                }
            }
        }
        return result;
    }

    //eventPayload未提供client_pay_code时，根据错误推断上报错误码
    private static JSONObject createSDKDataWithError(Map<String, Object> eventPayload, String orderId, String buyPayId, Throwable throwable, boolean isPaying, boolean isCancel) {
        JSONObject result = createSDKData(eventPayload, orderId, buyPayId);
        // This checks the original map rather than result, because createSDKData has already
        // defaulted client_pay_code to 0 in result.
        if (eventPayload == null || eventPayload.get("client_pay_code") == null) {
            result.put("client_pay_code", getClientPayCode(throwable, isPaying, isCancel));
        }
        return result;
    }

    //开始支付点数据
    public static void payStart(Map<String, Object> eventPayload) {
        // Only the caller's fields plus user_id are sent; no order, pay type or code defaults are
        // added.
        JSONObject result = new JSONObject();
        if (eventPayload != null) {
            result.putAll(eventPayload);
        }
        sendEvent("pay_start", result);
    }

    //创单成功
    public static void createOrderSuccess(String orderId, Map<String, Object> eventPayload, String buyPayId) {
        sendEvent("pay_create", createSDKData(eventPayload, orderId, buyPayId));
    }

    //创单失败
    public static void createOrderFailed(Throwable throwable, Map<String, Object> eventPayload, String buyPayId) {
        // Order creation failed, so no order id is passed and order_id can come only from the
        // payload.
        sendEvent("pay_create", createSDKDataWithError(eventPayload, null, buyPayId, throwable, false, false));
    }

    //支付成功
    public static void purchaseSuccess(String orderId, Map<String, Object> eventPayload, String buyPayId) {
        sendEvent("pay_payment", createSDKData(eventPayload, orderId, buyPayId));
    }

    //取消支付
    public static void purchaseCanceled(String orderId, Map<String, Object> eventPayload, String buyPayId) {
        // isCancel=true makes the inferred code 5 even though the throwable is null.
        sendEvent("pay_payment", createSDKDataWithError(eventPayload, orderId, buyPayId, null, true, true));
    }

    //支付失败
    public static void purchaseFailed(String orderId, Throwable throwable, Map<String, Object> eventPayload, String buyPayId) {
        sendEvent("pay_payment", createSDKDataWithError(eventPayload, orderId, buyPayId, throwable, true, false));
    }

    //订单校验成功
    public static void checkOrderSuccess(String orderId, Map<String, Object> eventPayload, String buyPayId) {
        sendEvent("pay_verify", createSDKData(eventPayload, orderId, buyPayId));
    }

    //订单校验失败
    public static void checkOrderFailed(String orderId, Throwable throwable, Map<String, Object> eventPayload, String buyPayId) {
        // Verification is not treated as paying, so the code depends on the throwable's type: 2, 3
        // or 4.
        sendEvent("pay_verify", createSDKDataWithError(eventPayload, orderId, buyPayId, throwable, false, false));
    }
}
