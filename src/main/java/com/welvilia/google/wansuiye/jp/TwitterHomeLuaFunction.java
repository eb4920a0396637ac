/*
 * Lua function twitterHome: it opens the studio's official Twitter profile on the UI thread. It
 * takes no arguments and returns nothing to Lua.
 */
package com.welvilia.google.wansuiye.jp;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.ansca.corona.CoronaEnvironment;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

public class TwitterHomeLuaFunction implements NamedJavaFunction {
    final String TAG = "TwitterHomeLuaFunction";
    /**
     * Used by the first attempt; the screen name below is used by the second and third attempts.
     */
    final String  TWITTER_OFFICIAL_UID = "1000000000000000001";
    final String  TWITTER_OFFICIAL_SCREEN_NAME = "SampleStudioOfficial";

    @Override
    public String getName() {
        return "twitterHome";
    }

    @Override
    public int invoke(LuaState L) {

        CoronaEnvironment.getCoronaActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Activity ctx = CoronaEnvironment.getCoronaActivity();

                try {

                    // 方式一, 通过uid
                    ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?user_id=" + TWITTER_OFFICIAL_UID)));

                } catch (ActivityNotFoundException e) {

                    try {

                        // 方式二, 通过screen_name
                        ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?screen_name=" + TWITTER_OFFICIAL_SCREEN_NAME)));

                    } catch (ActivityNotFoundException screenNameError) {

                        // The last attempt catches any Exception, not just
                        // ActivityNotFoundException, and only logs it, so a failure never reaches
                        // Lua.
                        try {

                            // 方式三, 通过http webclient方式
                            ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/" + TWITTER_OFFICIAL_SCREEN_NAME)));

                        } catch (Exception webError) {

                            Log.d(TAG, "Call TwitterActivity Fail:" + webError.getMessage());
                        }
                    }
                }
            }
        });

        return 0;
    }
}
