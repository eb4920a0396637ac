/* Stand-in for the Corona engine: hands tasks to the runtime of a Lua state, which runs them on its next frame. */
package com.ansca.corona;

import com.naef.jnlua.LuaState;

public class CoronaRuntimeTaskDispatcher {
    private final LuaState luaState;

    public CoronaRuntimeTaskDispatcher(LuaState luaState) {
        this.luaState = luaState;
    }

    public void send(CoronaRuntimeTask task) {
        CoronaRuntime runtime = CoronaRuntime.current;
        if (runtime != null && runtime.getLuaState() == luaState) {
            runtime.tasks.add(task);
        }
    }
}
