/*
 * Shows an ad from one of two providers, chosen by a placement number, and calls a Lua function
 * once with whether it succeeded. The callback is kept by registry reference. Each outcome is
 * wrapped in a runtime task that calls the callback and releases the reference, and a one-shot
 * guard drops any later reports from the ad SDK.
 */
package com.welvilia.google.wansuiye.jp;

import android.text.TextUtils;

import com.ansca.corona.CoronaRuntimeTask;
import com.ansca.corona.CoronaRuntimeTaskDispatcher;
import com.dc.angry.lib_ad_dc.core.DcAdService;
import com.dc.libs_ad_admob.AdMobManager;
import com.dc.libs_ad_admob.utils.Action0;
import com.dc.libs_ad_admob.utils.Action1;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Lua接口: 展示广告
 */
class ShowAdLuaFunction implements NamedJavaFunction {

    /**
     * base.showAd(placement, unit, callback)
     */
    @Override
    public int invoke(LuaState luaState) {
        int placement = luaState.checkInteger(1);
        String unit = luaState.checkString(2);
        // Copies the top value, which is the callback when exactly three arguments are passed, so
        // ref can pop it into the registry.
        luaState.pushValue(-1);
        int registryIndex = luaState.ref(LuaState.REGISTRYINDEX);
        CoronaRuntimeTaskDispatcher dispatcher = new CoronaRuntimeTaskDispatcher(luaState);
        Function1<Boolean, CoronaRuntimeTask> getCoronaRuntimeTask = success -> getCoronaRuntimeTask(registryIndex, success);
        // A one-element array so the lambdas can change it. After the first report, further SDK
        // callbacks are dropped, because the task releases the reference and a second run would
        // look up a released slot.
        final boolean[] first = {true};
        Action1<Action0> callback = action0 -> {
            if (first[0]) {
                first[0] = false;
                action0.call();
            }
        };

        // An empty unit reports failure straight away without contacting any provider.
        if (TextUtils.isEmpty(unit)) {
            dispatcher.send(getCoronaRuntimeTask.invoke(false));
        } else {
            // 3 selects AdMob and 4 the dc SDK. Any other placement sends nothing, so the callback
            // is not called and its reference is kept.
            switch (placement) {
                case 3:
                    //AdMob
                    try {
                        // If show throws, failure is sent directly, outside the one-shot guard.
                        AdMobManager.Companion.getInstance().show(unit, (success, status) -> { callback.call(() -> DispatchUtil.dispatch(dispatcher, getCoronaRuntimeTask.invoke(success))); return Unit.INSTANCE; });
                    } catch (Exception e) {
                        e.printStackTrace();
                        dispatcher.send(getCoronaRuntimeTask.invoke(false));
                    }
                    break;
                case 4:
                    //dcsdk
                    try {
                        DcAdService.getInstance().show(unit, (success, status) -> callback.call(() -> dispatcher.send(getCoronaRuntimeTask.invoke(success))));
                    } catch (Exception e) {
                        e.printStackTrace();
                        dispatcher.send(getCoronaRuntimeTask.invoke(false));
                    }
                    break;
                default:
                    break;
            }
        }

        return 0;
    }

    /**
     * Pushes the stored function, frees its reference before the call, then calls it with the
     * single boolean. The task must run at most once per reference.
     */
    private CoronaRuntimeTask getCoronaRuntimeTask(int registryIndex, boolean success) {
        return (runtime) -> {
            LuaState L = runtime.getLuaState();
            L.rawGet(LuaState.REGISTRYINDEX, registryIndex);
            L.unref(LuaState.REGISTRYINDEX, registryIndex);
            L.pushBoolean(success);
            L.call(1, 0);
        };
    }

    @Override
    public String getName() {
        return "showAd";
    }

}
