/*
 * Exposes showHomePage to Lua. It reads a default-window flag, a user-agreement URL, a
 * privacy-policy URL and a callback, then shows the agreement SDK's home page on the UI thread.
 * The SDK listener stores agree or refuse in isAccept and queues a task that calls the Lua
 * callback on the Corona runtime with a table {isAccept = true/false}. The policy and agreement
 * links open the given URLs and do not call back into Lua.
 */
package com.welvilia.google.wansuiye.jp;

import android.app.Activity;

import com.ansca.corona.CoronaEnvironment;
import com.ansca.corona.CoronaRuntimeTask;
import com.ansca.corona.CoronaRuntimeTaskDispatcher;
import com.dc.plugin_protocol.AgreementSdk;
import com.dc.plugin_protocol.action.IPrivacyListener;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.LuaType;

public class ShowHomePageFunction  implements com.naef.jnlua.NamedJavaFunction {
    /**
     * Set by the listener just before it queues the task, and read only when the task runs, so the
     * callback gets whatever value the field holds at that moment.
     */
    boolean isAccept = false;
    @Override
    public String getName() {
        return "showHomePage";
    }

    @Override
    public int invoke(LuaState L) {
        boolean hasDefaultWindow=   L.checkBoolean(1);

        String userAgreement = L.checkString(2);
        String privacyWebUrl = L.checkString(3);
        int functionIndex=4;
        L.checkType(functionIndex, LuaType.FUNCTION);
        // ref pops the stack top into the registry. With exactly four arguments, the top is the
        // callback at index 4, and the task looks it up again by this number.
        final int ref = L.ref(L.REGISTRYINDEX);

        // Built here, on the Lua thread, so that the SDK listener can later queue the callback
        // back onto this Lua runtime.
        final CoronaRuntimeTaskDispatcher dispatcher=new CoronaRuntimeTaskDispatcher(L);
        Activity activity = CoronaEnvironment.getCoronaActivity();
        activity.runOnUiThread(() ->{
            final CoronaRuntimeTask task = runtime -> {
                try {
                    LuaState L2 = runtime.getLuaState();
                    L2.rawGet(L2.REGISTRYINDEX, ref);
                    // The stack now holds the callback with an empty table above it; call(1, 0)
                    // passes that table as the only argument and drops any results.
                    L2.newTable(0, 1);
                    int numberIndex=L2.getTop();
                    L2.pushBoolean(isAccept);
                    L2.setField(numberIndex, "isAccept");
                    L2.call(1, 0);
                }catch (Exception e){
                    e.printStackTrace();
                }
            };
            AgreementSdk.getInstance().showHomePage(CoronaEnvironment.getCoronaActivity(), hasDefaultWindow, new IPrivacyListener() {

                @Override
                public void agree() {
                    isAccept = true;
                    dispatcher.send(task);
                }

                @Override
                public void refuse() {
                    isAccept = false;
                    dispatcher.send(task);
                }

                @Override
                public void showPrivacyPolicy() {
                    AgreementSdk.getInstance().showPrivacyPolicy(CoronaEnvironment.getCoronaActivity(),privacyWebUrl);
                }

                @Override
                public void showUserAgreement() {
                    AgreementSdk.getInstance().showUserAgreement(CoronaEnvironment.getCoronaActivity(),userAgreement);
                }
            });
        });

        // Nothing is returned to Lua; the result arrives only through the callback.
        return 0;
    }
}
