/*
 * Lua function showPrivacyPolicy: it takes a URL and has the agreement SDK open the privacy policy
 * on the UI thread, returning nothing to Lua.
 */
package com.welvilia.google.wansuiye.jp;

import android.app.Activity;

import com.ansca.corona.CoronaActivity;
import com.ansca.corona.CoronaEnvironment;
import com.dc.plugin_protocol.AgreementSdk;
import com.naef.jnlua.LuaState;

public class ShowPrivacyPolicyFunction  implements com.naef.jnlua.NamedJavaFunction {

    @Override
    public String getName() {
        return "showPrivacyPolicy";
    }

    @Override
    public int invoke(LuaState L) {
        final String url = L.checkString(1);

        Activity activity = CoronaEnvironment.getCoronaActivity();
        // The SDK is called from the UI thread because invoke runs on the Lua thread. The activity
        // is fetched again inside the runnable.
        activity.runOnUiThread(() ->{
            final CoronaActivity coronaActivity = CoronaEnvironment.getCoronaActivity();
            AgreementSdk.getInstance().showPrivacyPolicy(coronaActivity,url);
        });

        return 0;
    }
}
