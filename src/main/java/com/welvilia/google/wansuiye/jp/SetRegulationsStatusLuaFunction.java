/*
 * Passes three privacy flags from Lua to the shared AdMobManager: the age-restriction flag from
 * the first argument, then the CCPA status, then the GDPR status, each set on the same instance in
 * that order.
 */
package com.welvilia.google.wansuiye.jp;

import com.dc.libs_ad_admob.AdMobManager;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

/**
 * Lua接口: 设置隐私法规状态(年龄限制、CCPA、GDPR)
 */
class SetRegulationsStatusLuaFunction implements NamedJavaFunction {

    /**
     * base.setRegulationsStatus(tfcd, CCPA, GDPR)
     */
    @Override
    public int invoke(LuaState luaState) {
        // checkBoolean raises a Lua error for a non-boolean argument, so all three arguments are
        // checked before any flag is changed.
        boolean tfcd = luaState.checkBoolean(1);
        boolean gCCPAStatus = luaState.checkBoolean(2);
        boolean gGDPRStatus = luaState.checkBoolean(3);
        AdMobManager.Companion.getInstance().setIsAgeRestrictedUser(tfcd);
        AdMobManager.Companion.getInstance().setCCPAStatus(gCCPAStatus);
        AdMobManager.Companion.getInstance().setGDPRStatus(gGDPRStatus);
        return 0;
    }

    @Override
    public String getName() {
        return "setRegulationsStatus";
    }

}
