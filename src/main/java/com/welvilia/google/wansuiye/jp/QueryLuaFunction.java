/*
 * Lets Lua check whether one in-app product is currently owned, and returns the purchase data
 * through a callback. invoke resets the instance fields and stores the callback in the registry.
 * Then, on the UI thread, it queries existing purchases through BillingClientManager, fills the
 * fields from the first purchased entry whose SKU matches, and dispatches a task that copies those
 * fields into a Lua table. The task reads the fields only when the runtime executes it.
 * Overlapping calls on one instance share and overwrite the same fields.
 */
package com.welvilia.google.wansuiye.jp;

import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.ansca.corona.CoronaEnvironment;
import com.ansca.corona.CoronaRuntimeTask;
import com.ansca.corona.CoronaRuntimeTaskDispatcher;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.LuaType;
import com.naef.jnlua.NamedJavaFunction;

import java.util.List;

public class QueryLuaFunction implements NamedJavaFunction {

    CoronaRuntimeTask coronaTask;
    CoronaRuntimeTaskDispatcher dispatcher;
    String sign = "";
    String receipt = "";
    String payload = "";
    /**
     * Set to 0 when a purchased match is found; it stays at 1 otherwise.
     */
    int statusCode = 1;
    String iapId = "";
    private String spCurrency;
    private String spAmount;

    @Override
    public int invoke(LuaState luaState) {
        String item = luaState.checkString(1);
        payload = luaState.checkString(2);
        iapId = item;
        // Resetting here keeps values from a previous query out of this result.
        statusCode = 1;
        receipt = "";
        sign = "";
        spCurrency = null;
        spAmount = null;
        luaState.checkType(3, LuaType.FUNCTION);
        dispatcher = new CoronaRuntimeTaskDispatcher(luaState);
        // ref pops the stack top, which is the callback when exactly three arguments are passed.
        // The reference is not released here.
        final int registryIndex = luaState.ref(LuaState.REGISTRYINDEX);
        CoronaEnvironment.getCoronaActivity().runOnUiThread(() -> {
            coronaTask = runtime -> {
                LuaState L = runtime.getLuaState();
                L.rawGet(LuaState.REGISTRYINDEX, registryIndex);
                // The table is sized for five fields, or seven when both local price values are
                // present.
                if (spCurrency == null || spAmount == null) {
                    L.newTable(0, 5);
                } else {
                    L.newTable(0, 7);
                }
                int top = L.getTop();
                L.pushNumber(statusCode);
                L.setField(top, "statusCode");
                L.pushString(receipt);
                L.setField(top, "receipt");
                L.pushString(sign);
                L.setField(top, "signature");
                // The "productId" field carries the payload: either the second Lua argument or the
                // value rebuilt from the matching purchase.
                L.pushString(payload);
                L.setField(top, "productId");
                L.pushString(iapId);
                L.setField(top, "iapId");
                if (spCurrency != null && spAmount != null) {
                    L.pushString(spCurrency);
                    L.setField(top, "spCurrency");

                    L.pushString(spAmount);
                    L.setField(top, "spAmount");
                }
                L.call(1, 0);
            };

            // The query runs synchronously on the UI thread before the task is sent, so the fields
            // are filled by the time the runtime runs the task.
            Purchase.PurchasesResult result = BillingClientManager.queryPurchases(CoronaEnvironment.getCoronaActivity());
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                List<Purchase> purchaseList = result.getPurchasesList();
                if (purchaseList != null && purchaseList.size() != 0) {
                    for (int i = 0; i < purchaseList.size(); i++) {
                        Purchase purchase = purchaseList.get(i);
                        if (purchase.getSku().equals(item)) {
                            // A matching purchase in any other state is skipped and leaves
                            // statusCode at 1.
                            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                statusCode = 0;
                                receipt = purchase.getOriginalJson();
                                sign = purchase.getSignature();
                                // This local shadows the payload field, which is why the rebuilt
                                // value is stored through this.payload. An empty rebuilt value
                                // keeps the payload passed from Lua.
                                String payload = purchase.getDeveloperPayload();
                                String accountIdentifiers = purchase.getAccountIdentifiers().getObfuscatedAccountId();
                                String p = BillingClientManager.setOriginalPayload(payload, accountIdentifiers);
                                if (!TextUtils.isEmpty(p)) {
                                    this.payload = p;
                                }
                                spCurrency = getSpCurrency(item);
                                spAmount = getSpAmount(item);
                                break;
                            }
                        }
                    }
                } else {
                    statusCode = 1;
                }
            } else {
                statusCode = 1;
            }
            dispatcher.send(coronaTask);
        });

        return 0;
    }

    /**
     * Looks up the shared local price entry for the SKU and returns null when there is none. A
     * null here leaves both spCurrency and spAmount out of the Lua table.
     */
    private String getSpCurrency(String sku) {
        if (LocalPriceManager.shared().getLocalPrice(sku) == null) {
            return null;
        }
        return LocalPriceManager.shared().getLocalPrice(sku).currency;
    }

    private String getSpAmount(String sku) {
        if (LocalPriceManager.shared().getLocalPrice(sku) == null) {
            return null;
        }
        return LocalPriceManager.shared().getLocalPrice(sku).amount;
    }

    @Override
    public String getName() {
        return "query";
    }

}
