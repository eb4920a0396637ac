/*
 * Lua function spPay: it reports a purchase to analytics. It reads an amount, a currency code and
 * an order id, then on the UI thread logs one AppsFlyer purchase event and one Firebase purchase
 * event. Both events carry the same amount, the same currency and the device id from Tools.
 * Nothing is returned to Lua, and no result is reported back.
 */
package com.welvilia.google.wansuiye.jp;

import android.os.Bundle;

import com.ansca.corona.CoronaEnvironment;
import com.dc.app.LuaActivity;
import com.appsflyer.AFInAppEventParameterName;
import com.appsflyer.AFInAppEventType;
import com.appsflyer.AppsFlyerLib;
import com.dc.admonitor.sdk.utils.Tools;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

import java.util.HashMap;
import java.util.Map;

public class TrackPayFunction implements NamedJavaFunction {

    @Override
    public String getName() {
        return "spPay";
    }

    @Override
    public int invoke(LuaState L) {
        // Lua numbers are doubles, and this narrowing keeps only float precision. For example, 0.1
        // is sent as 0.100000001490116.
        final float amount = (float)L.checkNumber(1);
        final String currency = L.checkString(2);
        final String afOrderId = L.checkString(3);
        CoronaEnvironment.getCoronaActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> eventValue = new HashMap<String, Object>();
                eventValue.put(AFInAppEventParameterName.REVENUE, amount);
                // A fixed content id; every purchase is logged under the same item regardless of
                // what was bought.
                eventValue.put(AFInAppEventParameterName.CONTENT_ID, "wsy_purchase");
                eventValue.put(AFInAppEventParameterName.CURRENCY, currency);
                eventValue.put("af_order_id", afOrderId);
                // The device id is looked up separately for each event map, here and again for the
                // Firebase bundle.
                eventValue.put("dc_device_id", Tools.getDeviceId(CoronaEnvironment.getApplicationContext()));

                AppsFlyerLib.getInstance().logEvent(CoronaEnvironment.getApplicationContext(), AFInAppEventType.PURCHASE, eventValue);

                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.CURRENCY, currency);
                bundle.putFloat(FirebaseAnalytics.Param.VALUE, amount);
                bundle.putString("dc_device_id", Tools.getDeviceId(CoronaEnvironment.getApplicationContext()));
                // Uses the static Firebase instance held by LuaActivity; the bundle has the same
                // amount and currency as the AppsFlyer map.
                LuaActivity.mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, bundle);
                System.out.print("reyun pay");
            }
        });
        return 0;
    }
}
