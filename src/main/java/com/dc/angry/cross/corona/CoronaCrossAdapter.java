/*
 * Bridges a Corona Lua runtime to a CrossFacade. The first bind call creates the single adapter, a
 * CoronaRemotePlatform and the facade, and registers a converter that turns Throwables into
 * strings. Creating the adapter also adds a runtime listener. When a runtime loads, that listener
 * installs a Lua table "Native" holding the invoke, unref and consume functions. Each of those
 * functions stores the calling LuaState in a static field, then dispatches into the facade's local
 * platform or into the remote platform. Because the functions are only installed from inside bind,
 * bind must run before Lua can reach them.
 */
package com.dc.angry.cross.corona;

import android.text.TextUtils;
import android.util.Log;

import com.ansca.corona.CoronaEnvironment;
import com.ansca.corona.CoronaRuntime;
import com.ansca.corona.CoronaRuntimeListener;
import com.dc.angry.base.arch.func.Func1;
import com.dc.angry.base.arch.tuple.Tuple2;
import com.dc.angry.base.ex.DcEx;
import com.dc.angry.cross.CrossFacade;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

import java.lang.reflect.Type;

public class CoronaCrossAdapter {
    /**
     * Holds the LuaState passed to the most recent Native function call; it stays null until Lua
     * first calls one of them.
     */
    private static LuaState luaState;
    public static LuaState getLuaState(){
        return luaState;
    }
    private CoronaRemotePlatform mRemotePlatform;
    private CrossFacade mCrossFacade;
    private static CoronaCrossAdapter sCoronaAdapter;

    /**
     * The first call creates the adapter without a facade. Any later call throws if the facade is
     * still unset, which is why bind fills in mCrossFacade right after its own getInstance call.
     */
    private static CoronaCrossAdapter getInstance() {
        if (sCoronaAdapter == null) {
            synchronized (CoronaCrossAdapter.class) {
                sCoronaAdapter = new CoronaCrossAdapter();
            }
        } else {
            if(sCoronaAdapter.mCrossFacade == null){
                throw new RuntimeException("please bind router entry before you do any thing!!!");
            }
        }
        return sCoronaAdapter;
    }

    /**
     * Only the first call builds the platform and facade; later calls skip setup and just clear
     * the remote platform's state. Both type and obj are handed unchanged to the CrossFacade.
     */
    public static void bind(Type type, Object obj) {
        if(sCoronaAdapter == null) {
            CoronaCrossAdapter instance = getInstance();
            instance.mRemotePlatform = new CoronaRemotePlatform();
            instance.mCrossFacade = new CrossFacade(instance.mRemotePlatform, type, obj);
            //add a toString convertor for throwable
            //noinspection unchecked
            Func1<Boolean, Type> leftPredicate = type1 -> {
                if(type1 instanceof Class<?>){
                    //noinspection unchecked
                    return Throwable.class.isAssignableFrom((Class<? extends Throwable>)type1);
                }
                return false;
            };
            // Registers the predicate with a converter, so any value it matches is rendered
            // through DcEx.dump.
            instance.mCrossFacade.getAddCustomToStringConverter().call(new Tuple2<>(leftPredicate, value -> DcEx.dump((Throwable)value)));
        }
        // Runs on every bind, so rebinding drops all remote references and pending broker state.
        cleanEnvironment();
    }

    private CoronaCrossAdapter() {
        CoronaEnvironment.addRuntimeListener(new CoronaRuntimeListener() {
            @Override
            public void onLoaded(CoronaRuntime coronaRuntime) {
                // The pop removes the module table that register leaves on the Lua stack, keeping
                // the stack balanced for the runtime.
                coronaRuntime.getLuaState().register("Native", new NamedJavaFunction[]{
                        new InvokeFunc(), new UnRefFunc(), new ConsumeFunc()});
                coronaRuntime.getLuaState().pop(1);
            }

            @Override
            public void onStarted(CoronaRuntime coronaRuntime) {
                Log.d("CoronaCrossAdapter", "onStarted");
            }

            @Override
            public void onSuspended(CoronaRuntime coronaRuntime) {
                Log.d("CoronaCrossAdapter", "onSuspended");
            }

            @Override
            public void onResumed(CoronaRuntime coronaRuntime) {
                Log.d("CoronaCrossAdapter", "onResumed");
            }

            @Override
            public void onExiting(CoronaRuntime coronaRuntime) {
                Log.d("CoronaCrossAdapter", "onExiting");
            }
        });
    }

    /**
     * 释放资源
     */
    @SuppressWarnings("unused")
    public static void destroy() {
        cleanEnvironment();
    }

    /**
     * Dereferences sCoronaAdapter directly, so it relies on bind having created the adapter;
     * destroy uses the same path.
     */
    private static void cleanEnvironment() {
        sCoronaAdapter.mRemotePlatform.clearAll();
    }



    /**
     * Lua call form is unref(refId). It reads an integer id from argument 1, releases it on the
     * local platform and returns no values.
     */
    private static class UnRefFunc implements NamedJavaFunction{

        @Override
        public int invoke(LuaState luaState) {
            CoronaCrossAdapter.luaState = luaState;
            int refId = luaState.checkInteger(1);
            getInstance().mCrossFacade.getLocalPlatform().unref(refId);
            return 0;
        }

        @Override
        public String getName() {
            return "unref";
        }

    }

    /**
     * Hands the whole Lua stack to the remote platform. On any Throwable it prints the trace and
     * pushes nil. It always reports one result, so Lua receives whatever value is on top of the
     * stack.
     */
    private static class ConsumeFunc implements NamedJavaFunction {

        @Override
        public int invoke(LuaState luaState) {
            CoronaCrossAdapter.luaState = luaState;
            try {
                getInstance().mRemotePlatform.invokeEngineObject(luaState);
            } catch (Throwable t){
                t.printStackTrace();
                luaState.pushNil();
            }
            return 1;
        }

        @Override
        public String getName() {
            return "consume";
        }
    }

    /**
     * Expects a reference id, a method signature and, as its last argument, a table of string
     * arguments. It returns the result string, nil for an empty or void result, or nil plus an
     * error dump on failure.
     */
    private static class InvokeFunc implements NamedJavaFunction {

        @Override
        @SuppressWarnings("unchecked")
        public int invoke(LuaState luaState) {
            CoronaCrossAdapter.luaState = luaState;
            int refId = luaState.checkInteger(1);
            String methodSign = luaState.checkString(2);
            // Reads the length of the last Lua argument. For invoke(7, "m", {"a","b"}) the size is
            // 2, and each rawGet pushes element i+1 while the pop puts the table back on top.
            int size = luaState.length(-1);
            String[] args = new String[size];
            for (int i = 0; i < size; i++) {
                luaState.rawGet(-1, i + 1);
                String result = luaState.toString(-1);
                args[i] = result;
                luaState.pop(1);
            }
            String[] result;
            try {
                String resultStr = getInstance().mCrossFacade.getLocalPlatform().invoke(refId, methodSign, args);
                // A null result from a void method becomes an empty string, so it takes the same
                // nil path as an empty return value.
                result = new String[]{null == resultStr ? "" : resultStr, ""};
            } catch (Throwable throwable) {
                result = new String[]{"", DcEx.dump(throwable)};
            }

            // result[1] non-empty means the call threw. For example, "42" gives ["42",""], which
            // pushes "42" and returns 1; a throw gives ["", dump], which pushes nil and the dump
            // and returns 2.
            if (TextUtils.isEmpty(result[1])) {
                if (TextUtils.isEmpty(result[0])) {
                    luaState.pushNil();
                } else {
                    luaState.pushString(result[0]);
                }
                return 1;
            } else {
                luaState.pushNil();
                luaState.pushString(result[1]);
                return 2;
            }

        }

        @Override
        public String getName() {
            return "invoke";
        }
    }
}
