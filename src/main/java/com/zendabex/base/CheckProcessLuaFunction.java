/*
 * Lua function "checkProcess" that takes a JSON array of objects, each with processName and
 * msgName. It builds a map from process name to message, then scans the running services reported
 * by ActivityManager. It returns the msgName of the first service whose process is in the map. Lua
 * gets "" when nothing matches or when any step throws, including bad JSON or a missing field.
 */
package com.zendabex.base;

import android.app.ActivityManager;
import android.content.Context;

import com.ansca.corona.CoronaEnvironment;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CheckProcessLuaFunction implements NamedJavaFunction {

    @Override
    public int invoke(LuaState luaState) {
        try {
            Context context = CoronaEnvironment.getCoronaActivity();
            Map<String, String> processMap = new HashMap<>();
            //获取进程名和对应的消息
            String data = luaState.checkString(1);
            JSONArray jsonArray = new JSONArray(data);
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject rowData = jsonArray.getJSONObject(i);
                    String processName = rowData.getString("processName");
                    String msgName = rowData.getString("msgName");
                    // For duplicate process names the first entry wins:
                    // [{"processName":"a","msgName":"m1"},{"processName":"a","msgName":"m2"}] maps
                    // "a" to "m1".
                    if (!processMap.containsKey(processName)) {
                        processMap.put(processName, msgName);
                    }
                }
            }

            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningServiceInfo> serviceInfos = activityManager
                    .getRunningServices(50);
            String msgName = "";
            // Which match wins depends on the order of the service list, not on the order of
            // entries in the JSON.
            for (ActivityManager.RunningServiceInfo info : serviceInfos) {
                if (processMap.containsKey(info.process)) {
                    msgName = processMap.get(info.process);
                    break;
                }
            }

            luaState.pushString(msgName);
        } catch (Exception e) {
            e.printStackTrace();
            // Lua always receives a string, never nil, so callers can compare against "" only.
            luaState.pushString("");
        }
        return 1;
    }

    @Override
    public String getName() {
        return "checkProcess";
    }

}
