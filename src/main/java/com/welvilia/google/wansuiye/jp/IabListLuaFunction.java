/*
 * Lua function "getRemoteIAPList" that fetches local prices for a comma-separated list of product
 * ids. It calls back with a table of statusCode, productInfo (a JSON object mapping id to amount)
 * and, when any price was found, spCurrency. invoke stores the callback and resets state, then on
 * the UI thread builds the callback task and starts getiablist. getiablist gives the ids to
 * LocalPriceManager, observes one price map and sends the task through the dispatcher.
 */
package com.welvilia.google.wansuiye.jp;

import com.ansca.corona.CoronaEnvironment;
import com.ansca.corona.CoronaRuntime;
import com.ansca.corona.CoronaRuntimeTask;
import com.ansca.corona.CoronaRuntimeTaskDispatcher;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.LuaType;
import com.naef.jnlua.NamedJavaFunction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.json.JSONObject;

public class IabListLuaFunction implements NamedJavaFunction  {
    /**
     * Static, so the latest id list is shared by all instances.
     */
    static String iabIdList;
    CoronaRuntimeTaskDispatcher dispatcher;
    CoronaRuntimeTask coronaTask;
    int statusCode = 0;
    String iabList = "";
    ArrayList<String> productList;
    private String spCurrency;


    @Override
    public int invoke(final LuaState L) {
        iabIdList = L.checkString(1);
        L.checkType(2, LuaType.FUNCTION);
        // statusCode and spCurrency are reset on each call so earlier values do not appear in this
        // result.
        statusCode = 0;
        spCurrency = null;
        int registryIndex = L.ref(LuaState.REGISTRYINDEX);
        dispatcher = new CoronaRuntimeTaskDispatcher(L);
        CoronaEnvironment.getCoronaActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                coronaTask = new CoronaRuntimeTask() {
                    @Override
                    public void executeUsing(CoronaRuntime runtime) {
                        LuaState L = runtime.getLuaState();
                        L.rawGet(LuaState.REGISTRYINDEX, registryIndex);

                        // The table gets a third field only when a currency was found.
                        if (spCurrency != null){
                            L.newTable(0, 3);
                        } else {
                            L.newTable(0, 2);
                        }

                        int top = L.getTop();
                        L.pushNumber(statusCode);
                        L.setField(top, "statusCode");
                        L.pushString(iabList);
                        L.setField(top, "productInfo");
                        if (spCurrency != null){
                            L.pushString(spCurrency);
                            L.setField(top, "spCurrency");
                        }

                        L.call(1, 0);
                        // Releases the callback reference after the call, so each stored reference
                        // is used once.
                        L.unref(LuaState.REGISTRYINDEX, registryIndex);
                    }
                };
                getiablist();
            }
        });
        return 0;
    }

    public void getiablist(){
        // For example, "a,b" gives ids a and b; ids with no price in the map are left out of the
        // JSON.
        String [] list = iabIdList.split(",");
        LocalPriceManager.shared().setSkuList(Arrays.asList(list));
        LocalPriceManager.shared().onceObserve(new LocalPriceManager.Listener() {
            @Override
            public void callback(Map<String, LocalPriceManager.LocalPrice> map) {
                JSONObject object = new JSONObject();
                for (int i = 0; i < list.length; i++) {
                    LocalPriceManager.LocalPrice price = map.get(list[i]);

                    if (price != null){
                        // The currency of the first priced id in list order is reported for the
                        // whole list.
                        if (spCurrency == null){
                            spCurrency = price.currency;
                        }
                        try {
                            object.put(list[i], price.amount);
                        } catch (Exception e) {
                            // A failed put sets statusCode to 1, but the loop goes on with the
                            // remaining ids.
                            statusCode = 1;
                            e.printStackTrace();
                        }
                    }
                }
                iabList = object.toString();
                // Runs the task on the Corona runtime to hand the table to the Lua callback.
                dispatcher.send(coronaTask);
            }
        });
        LocalPriceManager.shared().update();
    }

    @Override
    public String getName() {
        return "getRemoteIAPList";
    }


}
