/*
 * Reports payment lifecycle events to the IDcMonitor service through one shared, lazily built
 * instance. The events are purchase start, an unconsumed order found, order created or failed,
 * purchase succeeded, cancelled or failed, and order check succeeded or failed. Each public method
 * returns at once when no monitor service was found. Otherwise it builds an extra object with
 * createExtraWithBasicData, adds the order id and error fields into its nested data object through
 * putData, and passes it to doMonitor with a fixed event name and event id. Error events go
 * through dealException, which takes client_pay_code and the SDK error code and text from the
 * throwable via extractCodeWithMessage.
 */
package com.dc.angry.abstraction.impl.log.operator;

import com.alibaba.fastjson.JSONObject;
import com.dc.angry.api.gateway.IBaseGatewayService;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.IDcMonitor;
import com.dc.angry.api.service.external.IPayService;
import com.dc.angry.api.service.helper.IPayHelper;
import com.dc.angry.base.arch.tuple.Tuple2;
import com.dc.angry.base.ex.DcEx;
import com.dc.angry.base.ex.IBusinessCodeException;
import com.dc.angry.utils.common.ExHandleUtils;

/**
 * 对 {@link IDcMonitor} 支付相关统计上报的简单封装。
 */
public class TempOldEventDelegate {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile TempOldEventDelegate sTempOldEventDelegate;
    /**
     * Looked up once, when the single instance is built; if the lookup yields null it stays null
     * for the life of the process and every report method becomes a no-op.
     */
    private final IDcMonitor mDcMonitorService;


    /**
     * Double-checked locking: the outer null check skips the lock once the instance exists, and
     * the inner check stops two threads that both saw null from each building an instance.
     */
    public static TempOldEventDelegate getInstance() {
        if (sTempOldEventDelegate == null) {
            synchronized (TempOldEventDelegate.class) {
                if (sTempOldEventDelegate == null) {
                    sTempOldEventDelegate = new TempOldEventDelegate();
                }
            }
        }
        return sTempOldEventDelegate;
    }

    private TempOldEventDelegate() {
        this.mDcMonitorService = ServiceFinderProxy.findService(IDcMonitor.class);
    }

    /**
     * 开始充值
     */
    public void payStart(String platform, String payTypeId, IPayService.Role role) {
        // Without a monitor service there is nowhere to report, so the event is dropped silently;
        // every other report method has the same guard.
        if (this.mDcMonitorService == null) {
            return;
        }
        // Only platform, payment type and role are known at this point, so no cp_order_id is
        // added.
        JSONObject extra = this.createExtraWithBasicData(platform, payTypeId, role);
        this.mDcMonitorService.doMonitor("开始充值", "event_24", extra);
    }


    /**
     * 查询有漏单
     *
     * @param platform  平台参数
     * @param payTypeId 支付类型
     * @param role      角色数据
     * @param cpOrderId 订单 ID
     */
    public void orderUnconsumed(String platform, String payTypeId, IPayService.Role role, String cpOrderId) {
        if (this.mDcMonitorService == null) {
            return;
        }
        JSONObject extra = this.createExtraWithBasicData(platform, payTypeId, role);
        this.putData(extra, "cp_order_id", cpOrderId);
        this.mDcMonitorService.doMonitor("查询有漏单", "event_29", extra);
    }

    /**
     * 创建订单成功
     *
     * @param platform  平台参数
     * @param payTypeId 支付类型
     * @param role      角色数据
     * @param cpOrderId 订单字段
     */
    public void createOrderSuccess(String platform, String payTypeId, IPayService.Role role, String cpOrderId) {
        if (this.mDcMonitorService == null) {
            return;
        }
        JSONObject extra = this.createExtraWithBasicData(platform, payTypeId, role);
        this.putData(extra, "cp_order_id", cpOrderId);
        this.mDcMonitorService.doMonitor("创建订单成功", "event_140", extra);
    }

    /**
     * 创建订单发生错误：即购买异常发生，会有以下几类产生：
     * Purchase Exception;
     * SDK Exception;
     * Network Exception;
     * DC Exception.
     *
     * @param platform  平台参数
     * @param payTypeId 支付类型
     * @param role      角色数据
     * @param e         订单错误
     */
    public void createOrderFailed(String platform, String payTypeId, IPayService.Role role, Throwable e) {
        if (this.mDcMonitorService == null) {
            return;
        }
        JSONObject extra = this.createExtraWithBasicData(platform, payTypeId, role);
        // False selects the type-based client_pay_code path; this event has no order id parameter,
        // so the payload carries only the basic fields and the error fields.
        this.dealException(extra, e, false);
        this.mDcMonitorService.doMonitor("创建订单失败", "event_32", extra);
    }


    /**
     * 充值成功
     *
     * @param platform  平台参数
     * @param payTypeId 支付类型
     * @param role      角色数据
     * @param cpOrderId 订单字段
     */
    public void purchaseSuccess(String platform, String payTypeId, IPayService.Role role, String cpOrderId) {
        if (this.mDcMonitorService == null) {
            return;
        }
        JSONObject extra = this.createExtraWithBasicData(platform, payTypeId, role);
        this.putData(extra, "cp_order_id", cpOrderId);
        this.mDcMonitorService.doMonitor("充值成功", "event_26", extra);
    }


    /**
     * 充值取消
     *
     * @param platform  平台参数
     * @param payTypeId 支付类型
     * @param role      角色数据
     * @param cpOrderId 订单字段
     */
    public void purchaseCanceled(String platform, String payTypeId, IPayService.Role role, String cpOrderId) {
        if (this.mDcMonitorService == null) {
            return;
        }
        JSONObject extra = this.createExtraWithBasicData(platform, payTypeId, role);
        this.putData(extra, "cp_order_id", cpOrderId);
        this.mDcMonitorService.doMonitor("取消充值", "event_27", extra);
    }


    /**
     * 充值失败：即购买异常发生，会有以下几类产生：
     * Purchase Exception;
     * SDK Exception;
     * Network Exception;
     * DC Exception.
     *
     * @param platform  平台参数
     * @param payTypeId 支付类型
     * @param role      角色数据
     * @param cpOrderId 订单字段
     * @param e         订单错误
     */
    public void purchaseFailed(String platform, String payTypeId, IPayService.Role role, String cpOrderId, Throwable e) {
        if (this.mDcMonitorService == null) {
            return;
        }
        JSONObject extra = this.createExtraWithBasicData(platform, payTypeId, role);
        this.putData(extra, "cp_order_id", cpOrderId);
        // True marks a failure during the purchase itself, so dealException records
        // client_pay_code 1 and sdk_err_code "-1" whatever the exception type.
        this.dealException(extra, e, true);
        this.mDcMonitorService.doMonitor("充值失败", "event_28", extra);
    }


    /**
     * 验证订单成功
     *
     * @param platform  平台参数
     * @param payTypeId 支付类型
     * @param role      角色数据
     * @param cpOrderId 订单字段
     */
    public void checkOrderSuccess(String platform, String payTypeId, IPayService.Role role, String cpOrderId) {
        if (this.mDcMonitorService == null) {
            return;
        }
        JSONObject extra = this.createExtraWithBasicData(platform, payTypeId, role);
        this.putData(extra, "cp_order_id", cpOrderId);
        this.mDcMonitorService.doMonitor("验证订单成功", "event_30", extra);
    }


    /**
     * 验证订单失败：提交入库发生的异常，会有以下几类产生：
     * Network Exception;
     * DC Exception.
     *
     * @param platform  平台参数
     * @param payTypeId 支付类型
     * @param role      角色数据
     * @param cpOrderId 订单字段
     * @param e         订单错误
     */
    public void checkOrderFailed(String platform, String payTypeId, IPayService.Role role, String cpOrderId, Throwable e) {
        if (this.mDcMonitorService == null) {
            return;
        }
        JSONObject extra = this.createExtraWithBasicData(platform, payTypeId, role);
        this.putData(extra, "cp_order_id", cpOrderId);
        this.dealException(extra, e, false);
        this.mDcMonitorService.doMonitor("验证订单失败", "event_31", extra);
    }

    /**
     * Builds the two-level payload: a top-level object with isRepeat set to true, and a nested
     * data object that holds the business fields. A null role leaves role_id and server_id out
     * rather than failing.
     */
    private JSONObject createExtraWithBasicData(String platform, String payTypeId, IPayService.Role role) {
        JSONObject result = new JSONObject();
        result.put("isRepeat", true);

        JSONObject data = new JSONObject();
        data.put("platform", platform);
        data.put("pay_type_id", payTypeId);
        if (role != null) {
            data.put("role_id", role.roleId);
            data.put("server_id", role.serverId);
        }
        result.put("data", data);
        return result;
    }

    /**
     * Writes into the nested data object, so extra must come from createExtraWithBasicData. On an
     * object without a data entry, getJSONObject returns null and the put throws
     * NullPointerException.
     */
    private void putData(JSONObject extra, String key, Object value) {
        JSONObject data = extra.getJSONObject("data");
        data.put(key, value);
    }


    /**
     * Example: an exception that is neither GatewayEx, PayCenterException, DcEx nor
     * IBusinessCodeException gets client_pay_code 3, sdk_err_code "-1" and sdk_err_info from
     * ExHandleUtils.exMsg.
     */
    private void dealException(JSONObject extra, Throwable e, boolean underPurchase) {
        if (underPurchase) {
            this.putData(extra, "client_pay_code", 1);
            this.putData(extra, "sdk_err_code", "-1");
            this.putData(extra, "sdk_err_info", ExHandleUtils.exMsg(e));
            return;
        }
        // The type checks run in order, so an exception that is both a GatewayEx and a
        // PayCenterException is reported as 1.
        if (e instanceof IBaseGatewayService.GatewayEx) {
            // 对应上报的 client_pay_code = 1
            this.putData(extra, "client_pay_code", 1);
        } else if (e instanceof IPayHelper.PayCenterException) {
            // 对应上报的 client_pay_code = 2
            this.putData(extra, "client_pay_code", 2);
        } else {
            // 对应上报的 client_pay_code = 3
            this.putData(extra, "client_pay_code", 3);
        }
        Tuple2<Integer, String> tuple2 = this.extractCodeWithMessage(e);
        // The code is stored as an Integer when known, but the fallback is the string "-1", so
        // readers of sdk_err_code see either type.
        if (tuple2.getItem1() != null) {
            this.putData(extra, "sdk_err_code", tuple2.getItem1());
        } else {
            this.putData(extra, "sdk_err_code", "-1");
        }
        // A null extracted message, including every throwable that extractCodeWithMessage does not
        // recognize, falls back to ExHandleUtils.exMsg(e).
        if (tuple2.getItem2() != null) {
            this.putData(extra, "sdk_err_info", tuple2.getItem2());
        } else {
            this.putData(extra, "sdk_err_info", ExHandleUtils.exMsg(e));
        }
    }

    /**
     * Returns the business code and message for DcEx or IBusinessCodeException. DcEx is checked
     * first, so a type matching both uses getDescriber. Any other throwable, including null,
     * yields a pair of nulls.
     */
    private Tuple2<Integer, String> extractCodeWithMessage(Throwable ex) {
        if (ex instanceof DcEx) {
            DcEx dcEx = (DcEx) ex;
            return new Tuple2<>(dcEx.getCode(), dcEx.getDescriber());
        } else if (ex instanceof IBusinessCodeException) {
            IBusinessCodeException businessCodeEx = (IBusinessCodeException) ex;
            return new Tuple2<>(businessCodeEx.getCode(), businessCodeEx.getUserMessage());
        }
        return new Tuple2<>(null, null);
    }

}
