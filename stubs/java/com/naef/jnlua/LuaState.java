/*
 * Stand-in for JNLua's LuaState, with only the members this program calls. It keeps a real Lua stack
 * (one frame a Java call) over LuaJ's values; Lua itself runs on LuaJ.
 */
package com.naef.jnlua;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaError;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.VarArgFunction;
import org.luaj.vm2.lib.jse.JsePlatform;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;

/**
 * Each call from Lua into a registered function gets its own list of just its arguments. The
 * registry is a separate LuaJ table, not Lua's own registry, so it holds no globals or loaded
 * modules.
 */
public class LuaState {
    public static final int REGISTRYINDEX = -10000;

    private final Globals globals = JsePlatform.debugGlobals();
    private final LuaTable registry = new LuaTable();
    private final Deque<ArrayList<LuaValue>> frames = new ArrayDeque<>();
    private int nextRef = 1;

    public LuaState() {
        frames.push(new ArrayList<>());
    }

    public Globals getGlobals() {
        return globals;
    }

    private ArrayList<LuaValue> stack() {
        return frames.peek();
    }

    private int abs(int index) {
        return index < 0 ? stack().size() + index + 1 : index;
    }

    private LuaValue get(int index) {
        if (index == REGISTRYINDEX) {
            return registry;
        }
        int i = abs(index);
        return i >= 1 && i <= stack().size() ? stack().get(i - 1) : LuaValue.NONE;
    }

    private void push(LuaValue value) {
        stack().add(value == null ? LuaValue.NIL : value);
    }

    private LuaError argError(int index, String msg) {
        return new LuaError("bad argument #" + index + " (" + msg + ")");
    }

    public int getTop() {
        return stack().size();
    }

    public void pop(int count) {
        for (int i = 0; i < count; i++) {
            stack().remove(stack().size() - 1);
        }
    }

    public void pushValue(int index) {
        push(get(index));
    }

    public void pushNil() {
        push(LuaValue.NIL);
    }

    public void pushString(String s) {
        push(s == null ? LuaValue.NIL : LuaValue.valueOf(s));
    }

    public void pushInteger(int n) {
        push(LuaValue.valueOf(n));
    }

    public void pushNumber(double n) {
        push(LuaValue.valueOf(n));
    }

    public void pushNumber(long n) {
        push(LuaValue.valueOf((double) n));
    }

    public void pushBoolean(boolean b) {
        push(LuaValue.valueOf(b));
    }

    public void newTable() {
        push(new LuaTable());
    }

    public void newTable(int arrayCount, int recordCount) {
        push(new LuaTable(arrayCount, recordCount));
    }

    public String checkString(int index) {
        LuaValue v = get(index);
        if (!v.isstring()) {
            throw argError(index, "string expected, got " + v.typename());
        }
        return v.tojstring();
    }

    public int checkInteger(int index) {
        LuaValue v = get(index);
        if (!v.isnumber()) {
            throw argError(index, "number expected, got " + v.typename());
        }
        return v.toint();
    }

    public double checkNumber(int index) {
        LuaValue v = get(index);
        if (!v.isnumber()) {
            throw argError(index, "number expected, got " + v.typename());
        }
        return v.todouble();
    }

    public boolean checkBoolean(int index) {
        LuaValue v = get(index);
        if (!v.isboolean()) {
            throw argError(index, "boolean expected, got " + v.typename());
        }
        return v.toboolean();
    }

    public void checkType(int index, LuaType type) {
        LuaValue v = get(index);
        if (type(v) != type) {
            throw argError(index, type.name().toLowerCase() + " expected, got " + v.typename());
        }
    }

    /**
     * No value maps to LIGHTUSERDATA here, which JNLua reports for light userdata.
     */
    private static LuaType type(LuaValue v) {
        switch (v.type()) {
            case LuaValue.TBOOLEAN: return LuaType.BOOLEAN;
            case LuaValue.TNUMBER: return LuaType.NUMBER;
            case LuaValue.TSTRING: return LuaType.STRING;
            case LuaValue.TTABLE: return LuaType.TABLE;
            case LuaValue.TFUNCTION: return LuaType.FUNCTION;
            case LuaValue.TUSERDATA: return LuaType.USERDATA;
            case LuaValue.TTHREAD: return LuaType.THREAD;
            default: return LuaType.NIL;
        }
    }

    /** The string or number at index as a string, else null. */
    public String toString(int index) {
        LuaValue v = get(index);
        return v.isstring() ? v.tojstring() : null;
    }

    public int length(int index) {
        return get(index).rawlen();
    }

    public void rawGet(int index, int key) {
        push(get(index).rawget(key));
    }

    /** t[k] = v, with t at index, k and v on the top; pops k and v. */
    public void rawSet(int index) {
        LuaValue t = get(index);
        LuaValue v = get(-1);
        LuaValue k = get(-2);
        pop(2);
        t.rawset(k, v);
    }

    public void setField(int index, String key) {
        LuaValue t = get(index);
        LuaValue v = get(-1);
        pop(1);
        t.set(key, v);
    }

    public void getField(int index, String key) {
        push(get(index).get(key));
    }

    public void getGlobal(String name) {
        push(globals.get(name));
    }

    public void setGlobal(String name) {
        LuaValue v = get(-1);
        pop(1);
        globals.set(name, v);
    }

    /** Pops the top value into the registry and returns its reference. */
    public int ref(int index) {
        LuaValue v = get(-1);
        pop(1);
        if (v.isnil()) {
            return -1;
        }
        // Reference numbers come from one counter and are never reused after unref, unlike Lua's
        // luaL_ref, which recycles freed slots.
        int ref = nextRef++;
        get(index).rawset(ref, v);
        return ref;
    }

    public void unref(int index, int ref) {
        get(index).rawset(ref, LuaValue.NIL);
    }

    /** Calls the function below the nargs arguments on the top; leaves nresults values (-1: all). */
    public void call(int nargs, int nresults) {
        int base = stack().size() - nargs - 1;
        LuaValue fn = stack().get(base);
        LuaValue[] args = new LuaValue[nargs];
        for (int i = 0; i < nargs; i++) {
            args[i] = stack().get(base + 1 + i);
        }
        pop(nargs + 1);
        // A Lua error raised by the function leaves as LuaJ's LuaError, not as the
        // LuaRuntimeException that JNLua throws.
        Varargs result = fn.invoke(LuaValue.varargsOf(args));
        int count = nresults < 0 ? result.narg() : nresults;
        for (int i = 1; i <= count; i++) {
            push(result.arg(i));
        }
    }

    /** Sets the functions into the global table name (made if absent) and leaves that table on the stack. */
    public void register(String name, NamedJavaFunction[] functions) {
        LuaValue module = globals.get(name);
        if (!module.istable()) {
            module = new LuaTable();
            globals.set(name, module);
        }
        for (NamedJavaFunction function : functions) {
            module.set(function.getName(), wrap(function));
        }
        push(module);
    }

    private LuaValue wrap(NamedJavaFunction function) {
        return new VarArgFunction() {
            @Override
            public Varargs invoke(Varargs args) {
                ArrayList<LuaValue> frame = new ArrayList<>();
                for (int i = 1; i <= args.narg(); i++) {
                    frame.add(args.arg(i));
                }
                frames.push(frame);
                try {
                    int n = function.invoke(LuaState.this);
                    LuaValue[] out = new LuaValue[n];
                    for (int i = 0; i < n; i++) {
                        out[i] = frame.get(frame.size() - n + i);
                    }
                    return LuaValue.varargsOf(out);
                } finally {
                    frames.pop();
                }
            }
        };
    }
}
