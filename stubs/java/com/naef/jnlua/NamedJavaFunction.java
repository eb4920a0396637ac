/* Stand-in for JNLua: a Java function that Lua calls by name. */
package com.naef.jnlua;

public interface NamedJavaFunction {
    int invoke(LuaState luaState);

    String getName();
}
