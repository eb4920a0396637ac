/*
 * Lua function "hideBar" that hides the navigation and status bars on the UI thread. On API 19 and
 * later it adds IMMERSIVE_STICKY, so the bars hide again after the user briefly reveals them. On
 * API 11 and below the UI is left unchanged. Returns no values to Lua.
 */
package com.welvilia.google.wansuiye.jp;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import com.ansca.corona.CoronaEnvironment;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

public class HideBarLuaFunction implements NamedJavaFunction {

    @Override
    public int invoke(final LuaState luaState) {

        CoronaEnvironment.getCoronaActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Activity ctx = CoronaEnvironment.getCoronaActivity();
                // API 12 through 18 get only the hide-navigation and fullscreen flags.
                if (Build.VERSION.SDK_INT > 11
                        && Build.VERSION.SDK_INT < 19) { // lower api
                    View v = ctx.getWindow().getDecorView();
                    v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN);
                } else if (Build.VERSION.SDK_INT >= 19) {
                    int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

                    // for new api versions.
                    View decorView = ctx.getWindow().getDecorView();
                    decorView.setSystemUiVisibility(uiOptions);
                }
            }
        });
        return 0;
    }

    @Override
    public String getName() {
        return "hideBar";
    }


}
