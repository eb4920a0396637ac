/*
 * Turns the next message taken from the inherited faker into one Lua value on the given LuaState's
 * stack. An InvokeMessage becomes a table with messageType, ref, funcName and a params array, an
 * UnRefMessage a table with messageType and ref, and anything else nil.
 */
package com.dc.angry.cross.corona

import com.dc.angry.cross.platform.AbsRemotePlatform
import com.dc.angry.cross.platform.interaction.Broker
import com.naef.jnlua.LuaState

class CoronaRemotePlatform : AbsRemotePlatform() {

    fun invokeEngineObject(luaState:LuaState){
        // Every branch leaves exactly one new value on the stack, so the stack grows by one per
        // call.
        when (val message = faker.consume()){
            is Broker.InvokeMessage ->{
                luaState.newTable()
                luaState.pushString("messageType") // key
                luaState.pushInteger(message.messageType) // value
                // With the table at -3, key at -2 and value at -1, rawSet stores table[key] =
                // value and pops both, leaving the table on top again.
                luaState.rawSet(-3)
                luaState.pushString("ref")
                luaState.pushNumber(message.ref)
                luaState.rawSet(-3)
                luaState.pushString("funcName")
                luaState.pushString(message.funcName)
                luaState.rawSet(-3)
                luaState.pushString("params")
                luaState.newTable()
                message.params?.let {
                    for (i in 0 until it.size) {
                        // Lua sequences start at 1, so params[0] is stored under key 1.
                        luaState.pushInteger(i + 1)
                        // A null entry is stored as nil, which leaves a gap in the Lua array.
                        if (message.params[i] == null) luaState.pushNil()
                        else luaState.pushString(message.params[i])
                        luaState.rawSet(-3)
                    }
                }
                // The stack is now outer table, "params", inner table, so this stores the inner
                // table as outer.params.
                luaState.rawSet(-3) //params rawSet

            }
            is Broker.UnRefMessage -> {
                luaState.newTable()
                luaState.pushString("messageType") // key
                luaState.pushInteger(message.messageType) // value
                luaState.rawSet(-3)
                luaState.pushString("ref")
                luaState.pushNumber(message.ref)
                luaState.rawSet(-3)
            }
            else -> {
                luaState.pushNil()
            }
        }
    }
}
