/*
 * Stand-in for the pay centre behind the gateway (servicePath "thirdpartcenter"), for runs and tests on
 * loopback: it creates orders, checks Google Play purchases against them, tells whether a store order has
 * been credited, lists orders and takes the store's prices. Every reply is worked out from the request and
 * the orders it holds; the body is the services' usual {code, info, data}, code 0 for success.
 */
package com.dc.standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class PayCenter {

    public static final String SERVICE = "thirdpartcenter";

    public static final int PARAM_ERROR = 2001;
    public static final int ORDER_NOT_FOUND = 2002;
    public static final int RECEIPT_INVALID = 2003;
    public static final int RECEIPT_NOT_OF_ORDER = 2004;
    /** The store order was already credited to another order. */
    public static final int ORDER_ABNORMAL = 2015;
    /** The purchase is not paid yet. */
    public static final int PURCHASE_PENDING = 2025;

    /** An order of the pay centre. */
    public static class Order {
        public String orderId;
        public String userId;
        public String roleId;
        public String serverId;
        public String productId;
        public String payId;
        public String amount;
        public String currency;
        public String payload;
        public long createTime;
        /** The store's order this order was paid with, once checked. */
        public String storeOrderId;
        /** The price the store showed, as the client sent it. */
        public String spAmount;
        public String spCurrency;
    }

    private final Map<String, Order> orders = new ConcurrentHashMap<>();
    /** Store order id → the order it was credited to. */
    private final Map<String, String> credited = new ConcurrentHashMap<>();
    private final AtomicInteger next = new AtomicInteger(1);

    public PayCenter(StandinServer server) {
        server.register(SERVICE, "order/CreateOrder", this::createOrder);
        server.register(SERVICE, "sync/SyncGoogle", this::syncGoogle);
        server.register(SERVICE, "order/QueryOrderStatusSpOrderId", this::orderStatus);
        server.register(SERVICE, "order/QueryOrder", this::queryOrders);
        server.register(SERVICE, "sync/UpdateSp", this::updateSp);
    }

    public Order order(String orderId) {
        return orders.get(orderId);
    }

    public Collection<Order> orders() {
        return orders.values();
    }

    /** A new order of the user for the game's product (productId) sold in the store as payId. */
    public Order create(String userId, String productId, String payId) {
        Order order = new Order();
        order.orderId = "dc" + System.currentTimeMillis() + "_" + next.getAndIncrement();
        order.userId = userId;
        order.productId = productId;
        order.payId = payId;
        order.createTime = System.currentTimeMillis() / 1000;
        orders.put(order.orderId, order);
        return order;
    }

    private StandinServer.Reply createOrder(StandinServer.Request request) {
        JSONObject body = request.json();
        String userId = body.getString("user_id");
        String productId = body.getString("product_id");
        String payId = body.getString("sp_product_id");
        if (isEmpty(userId) || isEmpty(productId) || isEmpty(payId)) {
            return StandinServer.Reply.data(PARAM_ERROR, "user_id, product_id and sp_product_id are needed", null);
        }
        Order order = create(userId, productId, payId);
        order.roleId = body.getString("role_id");
        order.serverId = body.getString("server_id");
        order.amount = body.getString("amount");
        order.currency = body.getString("currency");
        order.payload = body.getString("payload");
        takeStorePrice(order, body);
        JSONObject data = new JSONObject(true);
        data.put("order_id", order.orderId);
        return StandinServer.Reply.data(0, "ok", data);
    }

    /** Checks a Google Play purchase (receipt = the purchase's JSON, sign = its signature) against dc_order_id. */
    private StandinServer.Reply syncGoogle(StandinServer.Request request) {
        JSONObject body = request.json();
        Order order = orders.get(String.valueOf(body.getString("dc_order_id")));
        if (order == null) {
            return StandinServer.Reply.data(ORDER_NOT_FOUND, "no such order", null);
        }
        JSONObject receipt;
        try {
            receipt = JSON.parseObject(body.getString("receipt"));
        } catch (RuntimeException e) {
            receipt = null;
        }
        if (receipt == null || isEmpty(body.getString("sign"))) {
            return StandinServer.Reply.data(RECEIPT_INVALID, "receipt or signature missing", null);
        }
        String account = receipt.getString("obfuscatedAccountId");
        if (!order.payId.equals(productOf(receipt)) || (!isEmpty(account) && !account.equals(order.orderId))) {
            return StandinServer.Reply.data(RECEIPT_NOT_OF_ORDER, "the purchase is not of this order", null);
        }
        if (receipt.getIntValue("purchaseState") == 4) {
            return StandinServer.Reply.data(PURCHASE_PENDING, "the purchase is pending", null);
        }
        String storeOrderId = storeOrderId(receipt);
        String creditedTo = credited.putIfAbsent(storeOrderId, order.orderId);
        if (creditedTo != null && !creditedTo.equals(order.orderId)) {
            return StandinServer.Reply.data(ORDER_ABNORMAL, "the purchase was credited to " + creditedTo, null);
        }
        order.storeOrderId = storeOrderId;
        takeStorePrice(order, body);
        JSONObject data = new JSONObject(true);
        data.put("order_id", order.orderId);
        // Play marks a tester's purchase with purchaseType 0
        data.put("is_test", Integer.valueOf(0).equals(receipt.getInteger("purchaseType")));
        data.put("subscribe_status", receipt.getBooleanValue("autoRenewing") ? 1 : 0);
        return StandinServer.Reply.data(0, "ok", data);
    }

    /** Whether the store order (sp_order_id) has been credited, and to which order. */
    private StandinServer.Reply orderStatus(StandinServer.Request request) {
        String creditedTo = credited.get(String.valueOf(request.json().getString("sp_order_id")));
        JSONObject data = new JSONObject(true);
        data.put("order_id", creditedTo == null ? "" : creditedTo);
        data.put("orderFinish", creditedTo != null);
        return StandinServer.Reply.data(0, "ok", data);
    }

    private StandinServer.Reply queryOrders(StandinServer.Request request) {
        JSONArray list = new JSONArray();
        for (String id : String.valueOf(request.json().getString("order_ids")).split(",")) {
            Order order = orders.get(id.trim());
            if (order != null) {
                JSONObject info = new JSONObject(true);
                info.put("order_id", order.orderId);
                info.put("product_id", order.productId);
                info.put("price", order.currency + order.amount);
                info.put("create_order_time", order.createTime);
                list.add(info);
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("order_info", list);
        return StandinServer.Reply.data(0, "ok", data);
    }

    private StandinServer.Reply updateSp(StandinServer.Request request) {
        JSONObject body = request.json();
        Order order = orders.get(String.valueOf(body.getString("order_id")));
        if (order == null) {
            return StandinServer.Reply.data(ORDER_NOT_FOUND, "no such order", null);
        }
        takeStorePrice(order, body);
        return StandinServer.Reply.data(0, "ok", null);
    }

    private static void takeStorePrice(Order order, JSONObject body) {
        if (body.containsKey("sp_amount")) {
            order.spAmount = body.getString("sp_amount");
            order.spCurrency = body.getString("sp_currency");
        } else if (body.containsKey("sp_currency_amount")) {
            order.spAmount = body.getString("sp_currency_amount");
        }
    }

    private static String productOf(JSONObject receipt) {
        JSONArray ids = receipt.getJSONArray("productIds");
        return ids != null && !ids.isEmpty() ? ids.getString(0) : receipt.getString("productId");
    }

    /** The store's order id, or for a purchase without one the MD5 of its token (as the client names it). */
    private static String storeOrderId(JSONObject receipt) {
        String orderId = receipt.getString("orderId");
        if (!isEmpty(orderId)) {
            return orderId;
        }
        return StandinServer.md5(String.valueOf(receipt.getString("purchaseToken")));
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
