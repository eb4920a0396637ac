/*
 * Defines the payment contract. pay and its unconsumed-order variant take a ClientProduct, a Role,
 * an order ID and an extra map and yield an ITask of PayOrderInfo, while the other methods check
 * and consume unconsumed orders, query subscriptions, fetch localized prices and register
 * listeners for auto-consumed and discount orders. Failures are reported as PayEx, which is built
 * only through PayExFactory, whose constants each fix one numeric code and message. ClientProduct,
 * Role, PurchaseStatus and the subscription classes are plain public-field data holders.
 */
package com.dc.angry.api.service.external;

import com.dc.angry.api.aop.ano.Aop;
import com.dc.angry.api.aop.ano.Aops;
import com.dc.angry.api.bean.pay.ProductLocalizePrice;
import com.dc.angry.api.bean.service.pay.data.DiscountInfo;
import com.dc.angry.api.bean.service.pay.data.PayOrderInfo;
import com.dc.angry.base.arch.AngryVoid;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.ex.DcEx;
import com.dc.angry.base.ex.IExFactory;
import com.dc.angry.base.task.ITask;

import java.util.List;
import java.util.Map;

/**
 * 用于实现支付相关操作
 */
public interface IPayService {

    /**
     * 设置支付结果通知
     */
    void setNotifyUrl(String url);

    /**
     * @param product   支付内容详细描述
     * @param role      角色信息
     * @param orderId   订单ID
     * @param extraInfo 额外信息
     * @return 返回支付订单信息的任务{@link PayOrderInfo}, 此任务的异常为{@link PayEx}
     */
    @Aops({
            // Handlers are named by fully qualified class-name strings, so this interface does not
            // need those classes at compile time.
            @Aop(useString = "com.dc.angry.inner.aop.handler.SyncMethodHandler"),
            @Aop(useString = "com.dc.angry.inner.aop.handler.LogViewHandler")
    })
    ITask<PayOrderInfo> pay(ClientProduct product, Role role, String orderId, Map<String, Object> extraInfo);

    /**
     * Carries the same two handlers as pay.
     */
    @Aops({
            @Aop(useString = "com.dc.angry.inner.aop.handler.SyncMethodHandler"),
            @Aop(useString = "com.dc.angry.inner.aop.handler.LogViewHandler")
    })
    ITask<PayOrderInfo> payAfterCheckUnconsumedOrder(ClientProduct product, Role role, String orderId, Map<String, Object> extraInfo);

    ITask<PurchaseStatus> querySubscribePurchaseStatus(String productId);

    ITask<AngryVoid> gotoSubscribeManagerPage();



    /**
     * 验证未消耗订单
     */
    ITask<Boolean> checkUnconsumedOrder(String cpOrderID);

    /**
     * 消耗未消耗订单
     */
    ITask<PayOrderInfo> consumeOrder(String cpOrderID);

    /**
     * 获取本地化价格
     */
    List<ProductLocalizePrice> getProductLocalizePrice(List<String> productIdList);

    /**
     * 注册自动消耗订单通知
     *
     * @param listener 监听器
     */
    void registerAutoConsumeListener(Action1<List<PayOrderInfo>> listener);

    /**
     * 注册积分回调
     */
    void registerDiscountListener(Action1<List<DiscountInfo>> listener);

    /**
     * Takes a DiscountInfo, the same type delivered in lists to registerDiscountListener
     * listeners, plus a role and an order ID as pay does.
     */
    ITask<PayOrderInfo> consumeDiscountOrder(DiscountInfo discountInfo, Role role, String orderId);

    /**
     * Fields start as empty strings, so an unset field reads as "" rather than null.
     */
    class ClientProduct {
        /**
         * 要进行支付的产品ID
         */
        public String productId = "";
        /**
         * 要进行支付的产品名称
         */
        public String productName = "";
    }

    class SubsPurchaseResult {
        public int code;
        public String message;
        public List<SubsPurchase> data;
    }

    class SubsPurchase {
        public String payId;
        public boolean isValid;
        public long expiryTime;
    }

    /**
     * Every field defaults to an empty string, and all are strings, including the level values.
     */
    class Role {
        public String roleId = "";
        public String roleName = "";
        public String roleLevel = "";
        public String roleVipLevel = "";
        public String showId = "";
        public String serverId = "";
        public String serverName = "";
        public String label = "";
    }

    class PurchaseStatus {
        /**
         * Status codes run from -1 to 2. Because status is a plain int that defaults to 0, a
         * freshly built PurchaseStatus reads as STATUS_VALID until it is set.
         */
        public static transient int STATUS_NONE = -1; // 表示订阅从未开通过
        public static transient int STATUS_VALID = 0; // 已开通并处于有效状态
        public static transient int STATUS_CANCELED = 1; // 已开通并处于自动续用关闭状态
        public static transient int STATUS_EXPIRED = 2; // 已开通并处于过期状态
        public int status; // 状态
        public long purchaseTime; // 购买时间
        public long expirationDate; // 此订阅什么时候过期
        public boolean autoRenewing; // 是否自动续用
    }

    /**
     * Each constant fixes a 906xxx code and message, and the create overloads build a PayEx
     * carrying them plus an optional cause, inner code and sub-message. For example,
     * PAY_NOT_LOGIN.create() yields code 906002 with no cause.
     */
    enum PayExFactory implements IExFactory<PayEx> {
        // 业务相关错误码
        PAY_NOT_LOGIN(906002, "调用支付相关接口时，用户还未登录"),
        PAY_PARAM_ERROR(906001, "调用接口时，传参存在问题"),

        PAY_CONNECT_PLATFORM_FAILED(906003, "无法连接第三方平台"),
        PAY_QUERY_UNCONSUMED_ERROR(906004, "SDK调用第三平台的查询未消耗订单接口时，发生了异常"),
        PAY_PRODUCT_UNCONSUMED(906005, "检测到该商品存在未消耗订单"),

        PAY_CREATE_PCENTER_LIMITED(906006, "未成年人创建订单时，支付中心返回了金额超出限额的错误"),
        PAY_CREATE_PCENTER_ERROR(906007, "SDK向支付中心发起创建订单时，支付中心返回了失败的结果"),
        PAY_CREATE_TOKEN_ERROR(906008, "创建订单时，网关返回了Token异常的错误"),
        PAY_CREATE_GATEWAY_ERROR(906009, "创建订单时，网关请求出现了异常"),

        PAY_PURCHASE_ERROR(906010, "SDK调用第三方支付接口进行支付时，发生了异常"),
        PAY_PURCHASE_CANCELED(906011, "SDK调用第三方支付接口进行支付时，用户取消了支付操作"),

        PAY_CHECK_PCENTER_ERROR(906012, "SDK向支付中心发起验证订单时，支付中心返回了失败的结果"),
        PAY_CHECK_TOKEN_ERROR(906013, "验证订单时，网关返回了Token异常的错误"),
        PAY_CHECK_GATEWAY_ERROR(906014, "验证订单时，SDK向网关发起请求，网络出现了异常"),
        PAY_CHECK_PRODUCT_ABNORMAL(906015, "验证订单时，支付中心返回2015错误，该错误说明该笔订单是异常单"),

        PAY_UNCONSUMED_CHECK_PCENTER_ERROR(906016, "未消耗订单，验证订单时，支付中心返回了失败的结果"),
        PAY_CHECK_PURCHASE_PENDING(906017, "验证订单时，支付中心返回2025错误，说明该订单是未付款的Pending状态"),

        PAY_OPEN_SUBS_MANAGER_PAGE_FAILED(906018, "打开订阅型商品管理页面失败"),

        PAY_VERIFY_SUBS_STATUS_FAILED(906019, "验证订阅商品是否处于有效期失败"),

        PAY_DISCOUNT_STATUS_ERROR(906020, "消耗积分订单时状态错误"),


        PAY_QUERY_SUBS_STATUS_FAILED(906019, "查询订阅商品状态信息失败"),

        // 一般错误码
        PAY_OPERATE_NOT_SUPPORT(906998, "该操作尚不支持"),
        PAY_UNKNOWN(906999, "SDK发生了未知异常");

        private final int code;
        private final String message;

        PayExFactory(int code, String message) {
            this.code = code;
            this.message = message;
        }

        /**
         * Every other overload funnels into this one, which is the only place PayEx is
         * constructed.
         */
        @Override
        public PayEx create(Throwable throwable, Integer innerCode, String subMessage) {
            return new PayEx(message, code, throwable, innerCode, subMessage);
        }

        @Override
        public PayEx create(Throwable throwable) {
            // Passes null for both the inner code and the sub-message; unlike the share, social
            // and translate factories, it extracts no sub-message from the throwable.
            return create(throwable, null, null);
        }

        /**
         * Records only an inner code, with no cause or sub-message.
         */
        public PayEx create(Integer innerCode) {
            return create(null, innerCode, null);
        }

        @Override
        public PayEx create() {
            // The cast picks create(Throwable); a bare null would be ambiguous with
            // create(Integer).
            return create((Throwable) null);
        }
    }

    class PayEx extends DcEx {
        /**
         * The constructor is private, so instances come only from code inside IPayService, that
         * is, PayExFactory.
         */
        private PayEx(String message, int code, Throwable cause, Integer innerCode, String subMessage) {
            super(message, code, cause, innerCode, subMessage);
        }
    }
}
