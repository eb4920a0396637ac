/*
 * Stand-in for the Corona engine's runtime: a Lua state (LuaJ) that runs the game script, its frame
 * listeners (Runtime:addEventListener("enterFrame", f)) and the tasks sent to it.
 */
package com.ansca.corona;

import com.naef.jnlua.LuaState;

import org.luaj.vm2.LuaError;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.VarArgFunction;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

public class CoronaRuntime {
    static CoronaRuntime current;

    private final LuaState luaState = new LuaState();
    final Queue<CoronaRuntimeTask> tasks = new ConcurrentLinkedQueue<>();
    private final List<LuaValue> frameListeners = new CopyOnWriteArrayList<>();
    private final long startTime = System.currentTimeMillis();

    CoronaRuntime() {
        LuaTable runtime = new LuaTable();
        runtime.set("addEventListener", new VarArgFunction() {
            @Override
            public Varargs invoke(Varargs args) {
                // Only enterFrame listeners are kept; other events that Corona's Runtime takes,
                // such as system or key, are ignored here.
                if ("enterFrame".equals(args.checkjstring(2))) {
                    frameListeners.add(args.arg(3));
                }
                return NONE;
            }
        });
        runtime.set("removeEventListener", new VarArgFunction() {
            @Override
            public Varargs invoke(Varargs args) {
                // Removal here ignores the event name, unlike Corona, which removes the listener
                // only from the named event.
                frameListeners.remove(args.arg(3));
                return NONE;
            }
        });
        luaState.getGlobals().set("Runtime", runtime);
    }

    public LuaState getLuaState() {
        return luaState;
    }

    void run(String chunk, String name) {
        try {
            luaState.getGlobals().load(chunk, name).call();
        } catch (LuaError e) {
            System.err.println("Lua error: " + e.getMessage());
        }
    }

    void frame() {
        CoronaRuntimeTask task;
        while ((task = tasks.poll()) != null) {
            try {
                task.executeUsing(this);
            } catch (LuaError e) {
                System.err.println("Lua error: " + e.getMessage());
            }
        }
        LuaTable event = new LuaTable();
        event.set("name", "enterFrame");
        event.set("time", (double) (System.currentTimeMillis() - startTime));
        for (LuaValue listener : frameListeners) {
            try {
                if (listener.isfunction()) {
                    listener.call(event);
                } else {
                    listener.get("enterFrame").call(listener, event);
                }
            } catch (LuaError e) {
                System.err.println("Lua error: " + e.getMessage());
            }
        }
    }
}
