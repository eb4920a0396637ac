/*
 * Sends pay-center requests through the gateway for creating orders, checking receipts (current
 * and old style), listing orders and querying order status. Each public call builds an ITask
 * chain: build the request, send it with distributeWithConvert, then map the parsed response to a
 * result or throw PayCenterException. Create and check chains also log success and failure events.
 * Checks that had to report a local price without a remote price are recorded as dirty orders.
 * These are kept per channel in memory and stored as JSON in preferences, and
 * sendLocalizationPriceDirtyDatum later resends their prices and drops each one the server
 * confirms. The two convertError methods turn PayCenterException and GatewayEx into PayEx values
 * for callers.
 */
package com.dc.angry.inner.service.helper;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dc.angry.abstraction.abs.exception.ExceptionUtil;
import com.dc.angry.abstraction.impl.log.AKLogger;
import com.dc.angry.abstraction.impl.log.operator.BigDataPayEventDelegate;
import com.dc.angry.abstraction.impl.log.operator.PayEventDelegate;
import com.dc.angry.abstraction.impl.log.operator.TempOldEventDelegate;
import com.dc.angry.api.bean.pay.NativeProductInfo;
import com.dc.angry.api.bean.pay.RemoteProductItem;
import com.dc.angry.api.bean.service.pay.CheckOldOrderData;
import com.dc.angry.api.bean.service.pay.CheckOrderData;
import com.dc.angry.api.bean.service.pay.CreateOrderData;
import com.dc.angry.api.bean.service.pay.QueryOrderListData;
import com.dc.angry.api.bean.service.pay.QueryOrderStatusData;
import com.dc.angry.api.bean.service.pay.UpdateAmountData;
import com.dc.angry.api.bean.service.pay.data.OrderIdOnly;
import com.dc.angry.api.bean.service.pay.data.OrderIdWithExtra;
import com.dc.angry.api.bean.service.pay.data.OrderInfo;
import com.dc.angry.api.bean.service.pay.data.OrderStatus;
import com.dc.angry.api.bean.service.pay.data.PayOrderInfo;
import com.dc.angry.api.gateway.IBaseGatewayService.GatewayEx;
import com.dc.angry.api.gateway.IBaseGatewayService.GatewayRequestInfo;
import com.dc.angry.api.gateway.IBaseGatewayService.GatewayRespondInfo;
import com.dc.angry.api.interfaces.pay.IConsumeProductManager;
import com.dc.angry.api.interfaces.pay.IProductManager;
import com.dc.angry.api.service.IServiceLifecycle;
import com.dc.angry.api.service.external.IAccountService;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.external.IPackageService;
import com.dc.angry.api.service.external.IPayService;
import com.dc.angry.api.service.external.IPayService.PayEx;
import com.dc.angry.api.service.helper.IPayHelper;
import com.dc.angry.api.service.internal.IGatewayInnerService;
import com.dc.angry.api.service.internal.IPackageInnerService;
import com.dc.angry.api.service.internal.IUserService;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.base.arch.tuple.Tuple2;
import com.dc.angry.base.global.constants.CONST_ERROR;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.base.task.Tasker.StubAwait;
import com.dc.angry.utils.common.ConvertUtils;
import com.dc.angry.utils.common.DeviceUtil;
import com.dc.angry.utils.common.PriceUtil;
import com.dc.angry.utils.common.TypeUtil;
import com.dc.angry.utils.common.UIHandler;
import com.dc.angry.utils.log.Agl;
import com.dc.angry.utils.sp.PreferManager;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Registered as the IPayHelper provider. The dirty-order map is the only mutable state, and every
 * access to it goes through this instance's monitor.
 */
@ServiceProvider(value = IPayHelper.class)
public class PayHelperImpl implements IServiceLifecycle<Object>, IPayHelper {

    /**
     * Carries every request in this class. distributeWithConvert yields a Tuple2 of the raw
     * gateway response (item1) and the body parsed into the given data class (item2).
     */
    IGatewayInnerService gatewayInnerService;
    /**
     * Supplies user_id for the create-order body.
     */
    IUserService mUserService;
    IPackageService mPackageService;
    IPackageInnerService mPackageInnerService;
    IAccountService accountService;
    /**
     * Supplies device_id for the create-order body.
     */
    IDeviceService mDeviceService;

    @Override
    public void onServiceStart() {
        // The load reads preferences and parses JSON, so it runs off the calling thread. Because
        // loadDirtyOrders is synchronized, dirty-order writers wait until it finishes.
        UIHandler.INSTANCE.runOnSubThread(this::loadDirtyOrders);
    }

    @Override
    public void onServiceLoad(Object arguments) {

    }

    @Override
    public void onServiceUnload() {

    }

    /**
     * Maps channel to a map of orderId to priceId for orders whose price still has to be synced.
     * It starts as an empty map, so orders added before loading finishes are kept and merged in by
     * loadDirtyOrders.
     */
    private Map<String, Map<String, String>> dirtyOrders = new HashMap<>();

    private synchronized void loadDirtyOrders() {
        try {
            // An empty default means nothing was stored, which leads to the else branch and a
            // fresh map.
            String datum = PreferManager.get(PRICE_DIRT_DATUM_KEY, "");
            if (!TextUtils.isEmpty(datum)) {
                // Parses the nested generic type Map<String, Map<String, String>> so the inner
                // maps come back as string maps rather than raw JSON objects.
                Map<String, Map<String, String>> localDatum = JSON.parseObject(datum, TypeUtil.createPType(Map.class, String.class, TypeUtil.createPType(Map.class, String.class, String.class)));
                // Merges entries added in memory before this load into the stored data. A channel
                // missing from storage takes the whole in-memory map. Otherwise putAll runs, so an
                // in-memory priceId wins for the same orderId.
                for (Map.Entry<String, Map<String, String>> entry : dirtyOrders.entrySet()) {
                    Map<String, String> localCh = localDatum.get(entry.getKey());
                    if (localCh == null) {
                        localDatum.put(entry.getKey(), entry.getValue());
                    } else {
                        localCh.putAll(entry.getValue());
                    }
                }
                // The merged stored map becomes the live map, so later writes and saves include
                // both sources.
                dirtyOrders = localDatum;
            } else {
                dirtyOrders = new HashMap<>();
            }
        } catch (Exception e) {
            // On unreadable stored JSON, both the live map and the stored value are reset.
            // In-memory entries are dropped too, and the next start does not hit the same parse
            // failure.
            e.printStackTrace();
            this.dirtyOrders = new HashMap<>();
            PreferManager.set(PRICE_DIRT_DATUM_KEY, "");
        }
    }

    /**
     * Writes the whole map as one JSON string under PRICE_DIRT_DATUM_KEY. Every caller in this
     * class holds the instance monitor when it calls this.
     */
    private void save() {
        if (dirtyOrders != null) {
            PreferManager.set(PRICE_DIRT_DATUM_KEY, JSON.toJSONString(dirtyOrders));
        }
    }

    /**
     * Creates the channel's map on first use. A repeated orderId overwrites its priceId. Storage
     * is rewritten on every call, so an entry survives a restart.
     */
    private synchronized void addDirtyOrder(String channel, String orderId, String priceId) {
        Map<String, String> chOrders = dirtyOrders.get(channel);
        if (chOrders == null) {
            chOrders = new HashMap<>();
        }
        chOrders.put(orderId, priceId);
        dirtyOrders.put(channel, chOrders);
        save();
    }

    @Override
    public void sendLocalizationPriceDirtyDatum(final String channel, final Map<String, RemoteProductItem> remoteDatum) {
        UIHandler.INSTANCE.runOnSubThread(() -> {
            synchronized (PayHelperImpl.this) {
                Map<String, String> chData = dirtyOrders.get(channel);
                if (chData != null && chData.size() > 0) {
                    // Iterates over a copy of the order ids, so entries removed from chData by a
                    // success callback do not disturb this loop.
                    Set<String> keys = new HashSet<>(chData.keySet());
                    for (String orderId : keys) {
                        String productId = chData.get(orderId);
                        // Orders whose product is missing from remoteDatum stay recorded and are
                        // tried again on a later call.
                        RemoteProductItem remote = remoteDatum.get(productId);
                        if (remote != null) {
                            GatewayRequestInfo request = new GatewayRequestInfo();
                            request.servicePath = "thirdpartcenter";
                            request.httpPath = "sync/UpdateSp";
                            JSONObject body = new JSONObject();
                            body.put("order_id", orderId);
                            // If the remote item has neither an amount nor a price update, the
                            // body carries only order_id.
                            applyRemoteProductPrice(body, remote);
                            request.setBody(body.toJSONString());
                            gatewayInnerService.distributeWithConvert(request, UpdateAmountData.class).await(new StubAwait() {
                                @Override
                                public void onSuccess(Object o) {
                                    handleUpdateResult((Tuple2<GatewayRespondInfo, UpdateAmountData>) o);
                                }

                                public void handleUpdateResult(Tuple2<GatewayRespondInfo, UpdateAmountData> tuple) {
                                    // A failed or unparsed response leaves the order recorded, so
                                    // it is retried on the next sync.
                                    if (tuple.getItem2() == null || !tuple.getItem2().isSuccess()) {
                                        return;
                                    }
                                    // Takes the monitor again because the callback may run outside
                                    // the loop's synchronized block.
                                    synchronized (PayHelperImpl.this) {
                                        chData.remove(orderId);
                                        // chData is the same map object already stored for the
                                        // channel, so this put only reaffirms the mapping before
                                        // save persists the removal.
                                        dirtyOrders.put(channel, chData);
                                        save();
                                    }
                                }
                            });
                            // Pauses 50 ms between requests. The monitor stays held, so other
                            // dirty-order calls wait for the whole batch.
                            UIHandler.INSTANCE.sleep(50);
                        }
                    }
                }
            }
        });
    }

    @Override
    public ITask<OrderIdWithExtra> createOrder(
            String channel, NativeProductInfo info, IPayService.Role role,
            String payload, String priceId, JSONObject productBinding,
            IProductManager productManager, Map<String, Object> orderedExtra,
            String orderExtra, String registerInfo) {
        return Tasker.just(() -> startCreateOrder(channel, info, role, orderExtra, payload, priceId, productBinding, productManager, registerInfo))
                .taskMap(this::sendCreateOrder)
                .map((tuple) -> handleCreateOrderResult(channel, info, orderExtra, priceId, role, orderedExtra, tuple))
                .doOnError((e) -> handleCreateOrderError(channel, orderExtra, priceId, role, orderedExtra, e))
                .toTask();
    }

    private GatewayRequestInfo startCreateOrder(String channel, NativeProductInfo info, IPayService.Role role, String orderExtra, String payload,
                                                String priceId, JSONObject productBinding, IProductManager productManager, String registerInfo) {
        // Logs the start before building, so the event is recorded even if building the request
        // throws.
        PayEventDelegate.logStartCreateOrder(channel, info, role, orderExtra);
        return buildCreateOrderRequest(channel, info, role, payload, priceId, productBinding, productManager, registerInfo);
    }

    private ITask<Tuple2<GatewayRespondInfo, CreateOrderData>> sendCreateOrder(GatewayRequestInfo request) {
        return gatewayInnerService.distributeWithConvert(request, CreateOrderData.class);
    }

    /**
     * Maps the parsed response in three cases. On success it logs to three event sinks and returns
     * the data. For an anti-auth failure code it reads the data anyway and puts its extra into the
     * exception. For any other failure it logs the raw response and throws.
     */
    private static OrderIdWithExtra handleCreateOrderResult(String channel, NativeProductInfo info, String orderExtra, String priceId, IPayService.Role role, Map<String, Object> orderedExtra, Tuple2<GatewayRespondInfo, CreateOrderData> tuple) {
        CreateOrderData response = tuple.getItem2();
        if (response.isSuccess()) {
            OrderIdWithExtra payData = response.getData();
            PayEventDelegate.logCreateOrderSuccess(channel, info, payData.getOrder_id(), orderExtra);
            TempOldEventDelegate.getInstance().createOrderSuccess(channel, priceId, role, payData.getOrder_id());
            BigDataPayEventDelegate.createOrderSuccess(payData.getOrder_id(), orderedExtra, priceId);
            return payData;
        } else {
            // The extra carried here is later copied under "payload" by
            // convertErrorForCreateOrder. Payload data must therefore be present in a failed
            // response with this code.
            if (PayCenterException.isAntiAuthFailed(response.getCode())) {
                OrderIdWithExtra payData = response.getData();
                PayEventDelegate.logCreateOrderAuthFailed(channel, payData.getOrder_id(), payData.getExtra(), orderExtra);
                throw new PayCenterException(response.getCode(), response.getInfo(), payData.getExtra());
            } else {
                String body = JSON.toJSONString(tuple.getItem1());
                PayEventDelegate.logCreateOrderPayCenterFailed(channel, response.getCode(), body, orderExtra);
                // Only for this channel does the raw gateway response body travel as the exception
                // extra. convertErrorForCreateOrder then exposes it as "payload" when it is not
                // empty.
                if ("douyinyouxi".equals(channel)) {
                    throw new PayCenterException(response.getCode(), response.getInfo(), tuple.getItem1().body);
                } else {
                    throw new PayCenterException(response.getCode(), response.getInfo());
                }
            }
        }
    }

    /**
     * Skips the other-reason log for PayCenterException, which handleCreateOrderResult has already
     * logged with its code. The failure event for the two event sinks below is still sent for
     * every error type.
     */
    private static ITask handleCreateOrderError(String channel, String orderExtra, String priceId, IPayService.Role role, Map<String, Object> orderedExtra, Throwable e) {
        if (!(e instanceof PayCenterException)) {
            PayEventDelegate.logCreateOrderOtherReasonFailed(channel, orderExtra, e.getMessage());
        }
        TempOldEventDelegate.getInstance().createOrderFailed(channel, priceId, role, e);
        BigDataPayEventDelegate.createOrderFailed(e, orderedExtra, priceId);
        return Tasker.error(e);
    }

    /**
     * Builds the thirdpartcenter order/CreateOrder body from the user, role, product config and
     * device. For consume product managers it also adds the price-status fields.
     */
    private GatewayRequestInfo buildCreateOrderRequest(
            String channel, NativeProductInfo info, IPayService.Role role,
            String payload, String priceId, JSONObject productBinding,
            IProductManager productManager, String registerInfo) {
        final String httpPath = "order/CreateOrder";
        JSONObject body = new JSONObject();
        body.put("user_id", mUserService.getUserId());
        body.put("role_id", role.roleId);
        body.put("server_id", role.serverId);
        body.put("product_id", info.productId);
        body.put("sp_product_id", info.configPayId);
        body.put("pay_id", priceId);
        // The configured amount is sent as a string, not a JSON number.
        body.put("amount", String.valueOf(info.configAmount));
        body.put("currency", info.configCurrency);
        body.put("device_id", mDeviceService.getDcDeviceId());
        // A null payload is sent as an empty string, so the field is always present.
        body.put("payload", payload == null ? "" : payload);
        // notify_url is sent only when registerInfo is not empty.
        if (!TextUtils.isEmpty(registerInfo)) {
            body.put("notify_url", registerInfo);
        }
        // Sends the enum ordinal, so reordering the product type constants changes the value the
        // server receives.
        body.put("product_kind", info.productType.ordinal());
        // "channel" holds a JSON string nested inside the body. Without a binding it is
        // {"goods_name": productName}; otherwise it is the binding serialized.
        if (productBinding == null) {
            JSONObject channelSpace = new JSONObject();
            channelSpace.put("goods_name", info.productName);
            body.put("channel", channelSpace.toJSONString());
        } else {
            body.put("channel", productBinding.toJSONString());
        }
        JSONObject deviceInfo = DeviceUtil.packetDeviceInfo();
        // Remote amount and currency are joined with no separator, for example "0.99" and "USD"
        // give "0.99USD". The device info JSON is then sent as the string field "reserve".
        deviceInfo.put("remote_amount_currency", info.remoteAmount + info.remoteCurrency);
        body.put("reserve", deviceInfo.toString());
        // Only consume managers get price fields. The status is first set to 1 when a local price
        // must be sent. If the remote catalog is updated, applyRemoteProductPrice may replace it
        // with 2 or 3. With a null remote item it stays 1.
        if (productManager instanceof IConsumeProductManager) {
            IConsumeProductManager consumeProductManager = (IConsumeProductManager) productManager;
            boolean postLocalPrice = applyLocalePriceFlag(consumeProductManager, body);
            if (postLocalPrice) {
                if (consumeProductManager.isProductUpdated()) {
                    applyRemoteProductPrice(body, consumeProductManager.getRemoteProductByPayId(info.configPayId));
                }
            }
        }
        GatewayRequestInfo request = new GatewayRequestInfo();
        request.servicePath = "thirdpartcenter";
        request.httpPath = httpPath;
        request.setBody(body.toJSONString());
        return request;
    }

    /**
     * Writes status 1 into the body only when the manager asks for the local price, and returns
     * that flag so callers can decide whether to add remote price data.
     */
    private boolean applyLocalePriceFlag(IConsumeProductManager productManager, JSONObject body) {
        boolean postLocalPrice = productManager.isNeedSendLocalePrice();
        if (postLocalPrice) {
            putPriceStatus(body, 1);
        }
        return postLocalPrice;
    }

    /**
     * Adds server-supplied price fields to the body. The amount flag is checked first: a parsable
     * amount sends sp_amount and sp_currency with status 2. An unparsable amount falls back to
     * sp_currency_amount with status 3. Only the price flag set gives status 3. Neither flag, or a
     * null item, leaves the body unchanged.
     */
    private void applyRemoteProductPrice(JSONObject body, RemoteProductItem remoteProductItem) {
        if (remoteProductItem == null) {
            return;
        }
        if (!remoteProductItem.isAmountUpdateFromRemote()) {
            if (remoteProductItem.isPriceUpdateFromRemote()) {
                body.put("sp_currency_amount", remoteProductItem.getPrice());
                putPriceStatus(body, 3);
            }
        } else {
            // handle exception
            try {
                // The parse only checks that the amount is numeric. The original string, not the
                // parsed float, is sent. For example "4.99" passes, while "" or "abc" throws and
                // reaches the fallback.
                Float.parseFloat(remoteProductItem.getAmount());
                body.put("sp_amount", remoteProductItem.getAmount());
                body.put("sp_currency", remoteProductItem.getCurrency());
                putPriceStatus(body, 2);
            } catch (Exception e) {
                // clear the information
                body.remove("sp_amount");
                body.remove("sp_currency");
                body.put("sp_currency_amount", remoteProductItem.getPrice());
                putPriceStatus(body, 3);
            }
        }
    }

    /**
     * A later call replaces an earlier status. So when status 1 is followed by the amount path,
     * the body ends with 2.
     */
    private void putPriceStatus(JSONObject payload, int status) {
        // 1: 需要上传本地价格
        // 2: 使用服务器下发的产品金额与币种（sp_amount、sp_currency）
        // 3: 使用服务器下发的价格（sp_currency_amount）
        payload.put("sp_price_status", status);
    }

    @Override
    public ITask<PayOrderInfo> checkOrder(String channel, String classKind, String orderId,
                                          String priceId, JSONObject payload, String httpPath,
                                          IProductManager productManager, IPayService.Role role,
                                          Map<String, Object> orderedExtra, String orderExtra) {
        return Tasker.just(() -> buildCheckOrderRequest(productManager, priceId, channel, orderId, orderExtra, payload, httpPath))
                .taskMap(this::sendCheckOrder)
                .map((tuple) -> handleCheckOrderResult(productManager, priceId, channel, orderId, orderExtra, classKind, role, orderedExtra, tuple))
                .doOnError((e) -> handleCheckOrderError(productManager, priceId, channel, orderId, orderExtra, classKind, role, orderedExtra, e))
                .toTask();
    }

    private GatewayRequestInfo buildCheckOrderRequest(IProductManager productManager,
                                                      String priceId, String channel,
                                                      String orderId, String orderExtra,
                                                      JSONObject payload, String httpPath) {
        // Product info is used here only for logging. It may be null, which handleCheckOrderResult
        // handles separately.
        NativeProductInfo info = productManager.convertAsNativeProduct(priceId);
        PayEventDelegate.logStartCheckOrder(channel, info, orderId, orderExtra);
        if (productManager instanceof IConsumeProductManager) {
            IConsumeProductManager consumeProductManager = (IConsumeProductManager) productManager;
            // Looks up the remote item by priceId, the same key stored with dirty orders and used
            // to look up remoteDatum during sync.
            RemoteProductItem remote = consumeProductManager.getRemoteProductByPayId(priceId);
            boolean postLocalPrice = applyLocalePriceFlag(consumeProductManager, payload);
            if (postLocalPrice) {
                // When a local price must be sent but the remote catalog is not updated or has no
                // item for this priceId, the body keeps status 1. The order is recorded as dirty
                // so sendLocalizationPriceDirtyDatum can post the remote price later.
                if (consumeProductManager.isProductUpdated() && remote != null) {
                    applyRemoteProductPrice(payload, remote);
                } else {
                    addDirtyOrder(channel, orderId, priceId);
                    // Both logs record the same channel, order and priceId, one to the debug log
                    // and one as a warning.
                    Agl.d("gcc:  insert dirty order data {provider:" + channel + ", orderId:" + orderId + ", payId:" + priceId + "}");
                    AKLogger.warn("支付流水上传失败：{provider:" + channel + ", orderId:" + orderId + ", payId:" + priceId + "}");
                }
            }
        }
        GatewayRequestInfo request = new GatewayRequestInfo();
        request.servicePath = "thirdpartcenter";
        request.httpPath = httpPath;
        request.setBody(payload.toJSONString());
        return request;
    }

    private ITask<Tuple2<GatewayRespondInfo, CheckOrderData>> sendCheckOrder(GatewayRequestInfo request) {
        return gatewayInnerService.distributeWithConvert(request, CheckOrderData.class);
    }

    /**
     * Non-consume managers count as using remote prices. The result's local-config flag is the
     * inverse of useRemote, so only a consume manager whose catalog is not updated marks the price
     * as coming from local config.
     */
    private static PayOrderInfo handleCheckOrderResult(IProductManager productManager, String priceId, String channel, String orderId, String orderExtra, String classKind, IPayService.Role role, Map<String, Object> orderedExtra, Tuple2<GatewayRespondInfo, CheckOrderData> tuple) {
        final CheckOrderData response = tuple.getItem2();
        boolean useRemote = false;
        if (productManager instanceof IConsumeProductManager) {
            useRemote = ((IConsumeProductManager) productManager).isProductUpdated();
        } else {
            useRemote = true;
        }
        NativeProductInfo info = productManager.convertAsNativeProduct(priceId);
        if (!response.isSuccess()) {
            String body = JSON.toJSONString(tuple.getItem1());
            PayEventDelegate.logCheckOrderPayCenterFailed(channel, info, response.getCode(), body, orderId, orderExtra);
            // Failure throws PayCenterException after logging the raw gateway response.
            // handleCheckOrderError then skips its other-reason log for this exception.
            throw new PayCenterException(response.getCode(), response.getInfo());
        } else {
            boolean isTest = false;
            if (response.getData() != null) {
                isTest = response.getData().isIs_test();
                Agl.i("PayHelper data is_test : %s", isTest);
            } else {
                // A success without data gets an empty OrderIdWithExtra, so the reads below do not
                // fail. Its order id is passed through ConvertUtils.notNull.
                response.setData(new OrderIdWithExtra());
            }
            PayEventDelegate.logCheckOrderSuccess(channel, info, orderId, orderExtra, isTest);
            TempOldEventDelegate.getInstance().checkOrderSuccess(channel, classKind, role, orderId);
            BigDataPayEventDelegate.checkOrderSuccess(orderId, orderedExtra, classKind);
            if (info != null) {
                // With product info, PriceUtil.amount picks the amount and currency to report from
                // the configured and remote values, and the result also carries the subscribe
                // status. Without info, only order id, test flag and the local-config flag are
                // set.
                Tuple2<Float, String> fixed = PriceUtil.amount(info.configAmount, info.remoteAmount, info
                        .remoteCurrency, info.configCurrency);
                return new PayOrderInfo(ConvertUtils.notNull(response.getData().getOrder_id()),
                        response.getData().isIs_test(), response.getData().getSubscribe_status(),
                        fixed.getItem1(), fixed.getItem2(), !useRemote);
            } else {
                final PayOrderInfo payOrderInfo = new PayOrderInfo(ConvertUtils.notNull(response.getData().getOrder_id()),
                        response.getData().isIs_test());
                payOrderInfo.setPriceFromLocalConfig(!useRemote);
                return payOrderInfo;
            }
        }
    }

    /**
     * Logs non-PayCenterException failures with product info looked up again, then sends the
     * failure event to the two event sinks and passes the same error on.
     */
    private static ITask handleCheckOrderError(IProductManager productManager, String priceId, String channel, String orderId, String orderExtra, String classKind, IPayService.Role role, Map<String, Object> orderedExtra, Throwable e) {
        if (!(e instanceof PayCenterException)) {
            PayEventDelegate.logCheckOrderOtherReasonFailed(
                    channel, productManager.convertAsNativeProduct(priceId),
                    orderId, orderExtra, e.getMessage());
        }
        TempOldEventDelegate.getInstance().checkOrderFailed(channel, classKind, role, orderId, e);
        BigDataPayEventDelegate.checkOrderFailed(orderId, e, orderedExtra, classKind);
        return Tasker.error(e);
    }

    @Override
    public ITask<PayOrderInfo> checkOrder(
            String channel, String classKind, String orderId, String priceId,
            String sign, String receipt, String httpPath, IProductManager productManager,
            IPayService.Role role, Map<String, Object> orderedExtra, String orderExtra, String hubSdkExtra) {
        JSONObject body = new JSONObject();
        body.put("sign", sign);
        body.put("receipt", receipt);
        body.put("dc_order_id", orderId);
        return checkOrder(channel, classKind, orderId, priceId, body, httpPath, productManager, role, orderedExtra, orderExtra);
    }

    @Override
    public ITask<OrderIdOnly> simpleCheckOrder(
            String sign, String receipt, String httpPath
    ) {
        JSONObject body = new JSONObject();
        body.put("sign", sign);
        body.put("receipt", receipt);
        return Tasker.just(() -> buildSimpleCheckRequest(httpPath, body))
                .taskMap(this::sendSimpleCheckOrder)
                .map(PayHelperImpl::handleSimpleCheckResult)
                .toTask();
    }

    private static GatewayRequestInfo buildSimpleCheckRequest(String httpPath, JSONObject body) {
        GatewayRequestInfo request = new GatewayRequestInfo();
        request.servicePath = "thirdpartcenter";
        request.httpPath = httpPath;
        request.setBody(body.toJSONString());
        return request;
    }

    private ITask<Tuple2<GatewayRespondInfo, CheckOrderData>> sendSimpleCheckOrder(GatewayRequestInfo request) {
        return gatewayInnerService.distributeWithConvert(request, CheckOrderData.class);
    }

    /**
     * A failed response becomes PayCenterException with the server's code and info.
     */
    private static OrderIdOnly handleSimpleCheckResult(Tuple2<GatewayRespondInfo, CheckOrderData> tuple) {
        final CheckOrderData response = tuple.getItem2();
        if (!response.isSuccess()) {
            throw new PayCenterException(response.getCode(), response.getInfo());
        } else {
            return response.getData();
        }
    }

    @Override
    public ITask<PayOrderInfo> checkOldOrder(String sign, String receipt, String orderId, NativeProductInfo info) {
        return Tasker.just(() -> buildOldOrderRequest(info, orderId, receipt, sign))
                .taskMap(this::sendCheckOldOrder)
                .map((tuple -> handleCheckOldOrderResult(info, orderId, tuple)))
                .doOnError((e) -> handleCheckOldOrderError(info, orderId, e))
                .toTask();
    }

    private static GatewayRequestInfo buildOldOrderRequest(NativeProductInfo info, String orderId, String receipt, String sign) {
        PayEventDelegate.logStartCheckOrder("oldType", info, orderId, "");
        // Only sign is URL-encoded, using the one-argument URLEncoder.encode, which uses the
        // platform default charset. The receipt is inserted as given, so characters such as & or =
        // in it would split the form fields.
        String body = "receipt=" + receipt + "&sign=" + URLEncoder.encode(sign);
        GatewayRequestInfo request = new GatewayRequestInfo();
        request.servicePath = "transcenter";
        request.httpPath = "sync";
        request.setBody(body);
        return request;
    }

    private ITask<Tuple2<GatewayRespondInfo, CheckOldOrderData>> sendCheckOldOrder(GatewayRequestInfo request) {
        return gatewayInnerService.distributeWithConvert(request, CheckOldOrderData.class);
    }

    /**
     * Old-style responses use errCode and msg rather than code and info. Info must not be null
     * here because its amounts are read directly.
     */
    private static PayOrderInfo handleCheckOldOrderResult(NativeProductInfo info, String orderId, Tuple2<GatewayRespondInfo, CheckOldOrderData> dataTuple) {
        final CheckOldOrderData response = dataTuple.getItem2();
        if (!response.isSuccess()) {
            String body = JSON.toJSONString(dataTuple.getItem1());
            PayEventDelegate.logCheckOrderPayCenterFailed("oldType", info, response.getErrCode(), body, orderId, "");
            throw new PayCenterException(response.getErrCode(), response.getMsg());
        } else {
            PayEventDelegate.logCheckOrderSuccess("oldType", info, orderId, "", response.isIs_test());
            Agl.i("PayHelper is_test : %s", response.isIs_test());
            Tuple2<Float, String> fixed = PriceUtil.amount(info.configAmount, info.remoteAmount, info
                    .remoteCurrency, info.configCurrency);
            return new PayOrderInfo(ConvertUtils.notNull(response.getOrderId()),
                    response.isIs_test(), fixed.getItem1(), fixed.getItem2());
        }
    }

    /**
     * Only logs and passes the error on. No failure event goes to the other event sinks, unlike
     * the newer check path.
     */
    private static ITask handleCheckOldOrderError(NativeProductInfo info, String orderId, Throwable e) {
        if (!(e instanceof PayCenterException)) {
            PayEventDelegate.logCheckOrderOtherReasonFailed("oldType", info,
                    orderId, "", e.getMessage());
        }
        return Tasker.error(e);
    }

    @Override
    public ITask<List<OrderInfo>> queryOrderInfoList(String channel, List<String> orderIds) {
        return Tasker.just(() -> buildQueryOrderListRequest(orderIds))
                .taskMap(this::sendQueryOrderList)
                .map((tuple -> handleQueryOrderListResult(channel, tuple)))
                .toTask();
    }

    /**
     * Joins the ids with commas and drops the trailing one, for example ["a", "b"] gives "a,b". An
     * empty list sends an empty string.
     */
    private static GatewayRequestInfo buildQueryOrderListRequest(List<String> orderIds) {
        StringBuilder orders = new StringBuilder();
        for (String orderId : orderIds) {
            orders.append(orderId).append(",");
        }
        if (orders.length() > 0) {
            orders.deleteCharAt(orders.length() - 1);
        }
        GatewayRequestInfo request = new GatewayRequestInfo();
        request.servicePath = "thirdpartcenter";
        request.httpPath = "order/QueryOrder";
        JSONObject data = new JSONObject();
        data.put("order_ids", orders.toString());
        request.setBody(data.toJSONString());
        return request;
    }

    private ITask<Tuple2<GatewayRespondInfo, QueryOrderListData>> sendQueryOrderList(GatewayRequestInfo request) {
        return gatewayInnerService.distributeWithConvert(request, QueryOrderListData.class);
    }

    private static List<OrderInfo> handleQueryOrderListResult(String channel, Tuple2<GatewayRespondInfo, QueryOrderListData> tuple) {
        final QueryOrderListData response = tuple.getItem2();
        // A success flag without data or without an order list is still treated as failure, and
        // the response's code and info are thrown.
        if (!response.isSuccess() || response.getData() == null || response.getData().getOrder_info() ==
                null) {
            throw new PayCenterException(response.getCode(), response.getInfo());
        } else {
            List<OrderInfo> list = response.getData().getOrder_info();
            if (list == null || list.isEmpty()) {
                list = new ArrayList<>();
            }
            // The provider is set on each returned object, so every order in the result carries
            // the channel passed by the caller.
            for (OrderInfo info : list) {
                info.setProvider(channel);
            }
            return list;
        }
    }

    // 用于查询订单状态
    @Override
    public ITask<OrderStatus> queryOrderStatus(String orderId, String priceId) {
        return Tasker.just(() -> buildQueryOrderStatusRequest(orderId, priceId))
                .taskMap(this::sendQueryOrderStatus)
                .map(PayHelperImpl::handleQueryOrderStatusResult).toTask();
    }

    /**
     * The orderId argument is sent as sp_order_id together with pay_id to
     * order/QueryOrderStatusSpOrderId.
     */
    private static GatewayRequestInfo buildQueryOrderStatusRequest(String orderId, String priceId) {
        GatewayRequestInfo request = new GatewayRequestInfo();
        request.servicePath = "thirdpartcenter";
        request.httpPath = "order/QueryOrderStatusSpOrderId";
        JSONObject data = new JSONObject();
        data.put("sp_order_id", orderId);
        data.put("pay_id", priceId);
        request.setBody(data.toJSONString());
        return request;
    }

    private ITask<Tuple2<GatewayRespondInfo, QueryOrderStatusData>> sendQueryOrderStatus(GatewayRequestInfo request) {
        return gatewayInnerService.distributeWithConvert(request, QueryOrderStatusData.class);
    }

    private static OrderStatus handleQueryOrderStatusResult(Tuple2<GatewayRespondInfo, QueryOrderStatusData> tuple) {
        final QueryOrderStatusData response = tuple.getItem2();
        // A success without data also throws, so callers get either a non-null OrderStatus or an
        // error.
        if (!response.isSuccess() || response.getData() == null) {
            throw new PayCenterException(response.getCode(), response.getInfo());
        } else {
            return response.getData();
        }
    }

    @Override
    public Throwable convertErrorForCreateOrder(Throwable error) {
        if (error instanceof PayCenterException) {
            PayCenterException pce = (PayCenterException) error;
            PayEx PAY_CREATE_PCENTER_ERROR = IPayService.PayExFactory.PAY_CREATE_PCENTER_ERROR.create(
                    error, pce.getCode(), pce.getUserMessage()
            );
            // For the anti-auth code, payload is set even when the extra is empty or null. For
            // other codes it is set only when the extra is not empty, which covers the raw body
            // carried for the douyinyouxi channel.
            if (PayCenterException.isAntiAuthFailed(PAY_CREATE_PCENTER_ERROR.getPluginCode())) {
                PAY_CREATE_PCENTER_ERROR.getExtra().put("payload", pce.getExtra());
            } else if (!TextUtils.isEmpty(pce.getExtra())) {
                PAY_CREATE_PCENTER_ERROR.getExtra().put("payload", pce.getExtra());
            }
            error = PAY_CREATE_PCENTER_ERROR;
        } else if (error instanceof GatewayEx) {
            GatewayEx ge = (GatewayEx) error;
            // A token error needs both the main gateway-respond-error code and ExceptionUtil's
            // token check. It then carries the plugin code and message, while the gateway error
            // uses the main code and describer.
            if (ge.getCode() == CONST_ERROR.code_main.gateway_respond_error && ExceptionUtil.isGatewayTokenError(ge)) {
                error = IPayService.PayExFactory.PAY_CREATE_TOKEN_ERROR.create(
                        ge, ge.getPluginCode(), ge.getPluginMessage()
                );
            } else {
                error = IPayService.PayExFactory.PAY_CREATE_GATEWAY_ERROR.create(ge, ge.getCode(), ge.getDescriber());
            }
        }
        return error;
    }

    @Override
    public Throwable convertErrorForCheckOrder(Throwable error) {
        if (error instanceof PayCenterException) {
            PayCenterException pce = (PayCenterException) error;
            if (pce.getCode() == 2015) {
                error = IPayService.PayExFactory.PAY_CHECK_PRODUCT_ABNORMAL.create(error, pce.getCode(), pce.getUserMessage());
            } else if (pce.getCode() == 2025) {
                error = IPayService.PayExFactory.PAY_CHECK_PURCHASE_PENDING.create(error, pce.getCode(), pce.getUserMessage());
            } else {
                error = IPayService.PayExFactory.PAY_CHECK_PCENTER_ERROR.create(error, pce.getCode(), pce.getUserMessage());
            }
        } else if (error instanceof GatewayEx) {
            GatewayEx ge = (GatewayEx) error;
            if (ge.getCode() == CONST_ERROR.code_main.gateway_respond_error && ExceptionUtil.isGatewayTokenError(ge)) {
                error = IPayService.PayExFactory.PAY_CHECK_TOKEN_ERROR.create(
                        ge, ge.getPluginCode(), ge.getPluginMessage()
                );
            } else {
                error = IPayService.PayExFactory.PAY_CHECK_GATEWAY_ERROR.create(ge, ge.getCode(), ge.getDescriber());
            }
        }
        return error;
    }

    /**
     * Preference key under which the dirty-order map is stored as one JSON string.
     */
    private static final String PRICE_DIRT_DATUM_KEY = "price_dirty_datum";
}
