/*
 * Lua function showUserAgreement: it takes a URL and has the agreement SDK open the user agreement
 * on the UI thread, returning nothing to Lua.
 */
package com.welvilia.google.wansuiye.jp;

import android.app.Activity;

import com.ansca.corona.CoronaActivity;
import com.ansca.corona.CoronaEnvironment;
import com.dc.plugin_protocol.AgreementSdk;
import com.naef.jnlua.LuaState;

public class ShowUserAgreementFunction  implements com.naef.jnlua.NamedJavaFunction {

    @Override
    public String getName() {
        return "showUserAgreement";
    }

    @Override
    public int invoke(LuaState L) {
        final String url = L.checkString(1);

        Activity activity = CoronaEnvironment.getCoronaActivity();
        // Posted to the UI thread because invoke runs on the Lua thread. The activity is fetched
        // again when the runnable executes.
        activity.runOnUiThread(() -> {
            final CoronaActivity coronaActivity = CoronaEnvironment.getCoronaActivity();
            AgreementSdk.getInstance().showUserAgreement(coronaActivity,url);
        });

        return 0;
    }
}
