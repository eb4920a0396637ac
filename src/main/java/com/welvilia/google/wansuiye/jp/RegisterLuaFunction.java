/*
 * Records a login for analytics. It takes the user id from Lua and logs it, with the device id, to
 * AppsFlyer as "af_login" and to Firebase Analytics as "login". Both calls run on the calling
 * thread, and nothing is returned to Lua.
 */
package com.welvilia.google.wansuiye.jp;

import android.os.Bundle;
import android.util.Log;

import com.ansca.corona.CoronaEnvironment;
import com.dc.app.LuaActivity;
import com.appsflyer.AppsFlyerLib;
import com.dc.admonitor.sdk.utils.Tools;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

import java.util.HashMap;
import java.util.Map;

public class RegisterLuaFunction implements NamedJavaFunction {

    @Override
    public int invoke(LuaState luaState) {
        String login = luaState.checkString(1);
        Log.i("TAG", "login" + login);
        Map<String, Object> eventValue = new HashMap<String, Object>();
        // AppsFlyer gets the id under af_customer_user_id, while Firebase gets it under "uid"
        // below.
        eventValue.put("af_customer_user_id", login);
        eventValue.put("dc_device_id", Tools.getDeviceId(CoronaEnvironment.getApplicationContext()));
        AppsFlyerLib.getInstance().logEvent(CoronaEnvironment.getApplicationContext(), "af_login", eventValue);

        Bundle bundle = new Bundle();
        bundle.putString("uid", login);
        bundle.putString("dc_device_id", Tools.getDeviceId(CoronaEnvironment.getApplicationContext()));
        LuaActivity.mFirebaseAnalytics.logEvent("login", bundle);

        return 0;
    }

    @Override
    public String getName() {
        return "register";
    }

}
