package com.welvilia.google.wansuiye.jp;

import com.ansca.corona.CoronaRuntimeTask;
import com.ansca.corona.CoronaRuntimeTaskDispatcher;
import com.naef.jnlua.LuaState;

/**
 * Sends results back to Lua on the Corona runtime's thread.
 */
public class DispatchUtil {

    /**
     * Calls the Lua function kept under the registry reference with {statusCode = code}, once.
     */
    public static void send(LuaState luaState, final int registryIndex, final int code) {
        CoronaRuntimeTaskDispatcher dispatcher = new CoronaRuntimeTaskDispatcher(luaState);
        dispatch(dispatcher, runtime -> {
            LuaState L = runtime.getLuaState();
            L.rawGet(LuaState.REGISTRYINDEX, registryIndex);
            L.unref(LuaState.REGISTRYINDEX, registryIndex);
            L.newTable(0, 1);
            int top = L.getTop();
            L.pushInteger(code);
            L.setField(top, "statusCode");
            L.call(1, 0);
        });
    }

    public static void dispatch(CoronaRuntimeTaskDispatcher dispatcher, CoronaRuntimeTask task) {
        dispatcher.send(task);
    }
}
