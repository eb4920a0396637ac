/*
 * Lua function "getAdStatus" that returns one boolean saying whether the ad with the given key is
 * ready. Type 3 checks AdMob for READY status and type 4 asks DcAdService. Any other type, or an
 * empty key, returns false.
 */
package com.welvilia.google.wansuiye.jp;

import android.text.TextUtils;

import com.dc.angry.lib_ad_dc.core.DcAdService;
import com.dc.libs_ad_admob.AdMobManager;
import com.dc.libs_ad_admob.AdStatus;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

class GetAdStatusLuaFunction implements NamedJavaFunction {
    @Override
    public String getName() {
        return "getAdStatus";
    }
    @Override
    public int invoke(LuaState luaState) {
        int adType = luaState.checkInteger(1);
        String adKey = luaState.checkString(2);
        boolean status = false;
        if (!TextUtils.isEmpty(adKey)) {
            switch (adType) {
                case 3: {
                    status = AdMobManager.Companion.getInstance().getStatus(adKey) == AdStatus.READY;
                    break;
                }
                case 4: {
                    status = DcAdService.getInstance().getStatus(adKey);
                    break;
                }
            }
        }

        luaState.pushBoolean(status);
        return 1;
    }
}
