/*
 * Declares payment support shared by the pay services. Orders are created with createOrder. They
 * are then checked against the server through checkOrder, checkOldOrder or simpleCheckOrder, and
 * queried by id list or by status. Errors from the pay center travel as PayCenterException.
 * convertErrorForCreateOrder and convertErrorForCheckOrder map raw failures for the create step
 * and the check step separately.
 */
package com.dc.angry.api.service.helper;

import com.alibaba.fastjson.JSONObject;
import com.dc.angry.api.bean.pay.NativeProductInfo;
import com.dc.angry.api.bean.pay.RemoteProductItem;
import com.dc.angry.api.bean.service.pay.data.OrderIdOnly;
import com.dc.angry.api.bean.service.pay.data.OrderIdWithExtra;
import com.dc.angry.api.bean.service.pay.data.OrderInfo;
import com.dc.angry.api.bean.service.pay.data.OrderStatus;
import com.dc.angry.api.bean.service.pay.data.PayOrderInfo;
import com.dc.angry.api.interfaces.pay.IProductManager;
import com.dc.angry.api.service.external.IPayService;
import com.dc.angry.base.ex.IBusinessCodeException;
import com.dc.angry.base.task.ITask;

import java.util.List;
import java.util.Map;

public interface IPayHelper {

    /**
     * Interface constants are implicitly public static final. "-1" stands for an order id that
     * does not exist.
     */
    String unExistOrderId = "-1";

    ITask<PayOrderInfo> checkOldOrder(String defaultOrderId, String msg,
                                      String channel, NativeProductInfo productInfo);

    /**
     * This is the current check overload. It takes a product manager, role, extras and an order id
     * in one call. The deprecated overload below instead takes separate role, server and channel
     * fields plus a signature.
     */
    ITask<PayOrderInfo> checkOrder(String defaultOrderId, String msg,
                                   String channel, String extraStr, JSONObject params, String token,
                                   IProductManager productManager, IPayService.Role role,
                                   Map<String, Object> extras, String orderId);
    @Deprecated
    ITask<PayOrderInfo> checkOrder(String orderId, String roleId, String serverId, String subChannel, String channelKey,
                                   String notifyUrl, String token, IProductManager productManager, IPayService.Role role,
                                   Map<String, Object> extraDataMap, String productId, String signature);

    ITask<OrderIdOnly> simpleCheckOrder(String msg, String orderId, String productId);

    void sendLocalizationPriceDirtyDatum(String subChannel, Map<String, RemoteProductItem> itemMap);

    /**
     * Looks up details for several orders at once, using the token and a list of order ids.
     */
    ITask<List<OrderInfo>> queryOrderInfoList(String token, List<String> orderIds);

    ITask<OrderStatus> queryOrderStatus(String msg, String orderId);

    /**
     * No message reaches the RuntimeException super constructor, so getMessage() is null. Use
     * getUserMessage and getCode instead.
     */
    class PayCenterException extends RuntimeException implements IBusinessCodeException {
        private final Integer code;
        private final String msg;
        /**
         * Not final. It stays null when the two-argument constructor is used.
         */
        private String extra;

        public PayCenterException(Integer code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public PayCenterException(Integer code, String msg, String extra) {
            this.code = code;
            this.msg = msg;
            this.extra = extra;
        }

        public String getExtra() {
            return extra;
        }

        @Override
        public Integer getCode() {
            return code;
        }

        @Override
        public String getUserMessage() {
            return msg;
        }

        /**
         * Inclusive range check: 1000 and 1007 return true, while 999 and 1008 return false.
         * Passing getCode() directly unboxes the Integer, so a null code throws
         * NullPointerException.
         */
        public static boolean isAntiAuthFailed(int code) {
            return 1000 <= code && code <= 1007;
        }
    }

    ITask<OrderIdWithExtra> createOrder(String roleId, NativeProductInfo productInfo,
                                        IPayService.Role role, String channel, String extra,
                                        JSONObject value, IProductManager productManager,
                                        Map<String, Object> extraDataMap,
                                        String orderId, String accountId);

    /**
     * Maps a raw failure from order creation to the Throwable that callers receive. Check failures
     * use the separate converter below.
     */
    Throwable convertErrorForCreateOrder(Throwable cause);

    Throwable convertErrorForCheckOrder(Throwable cause);
}
