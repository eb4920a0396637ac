/*
 * Callback for error text from Lua functions, registered through BaseLuaFunction.setErrorListener.
 */
package com.zendabex.base;

public interface ErrorListener {
    void  Error(String message);
}
