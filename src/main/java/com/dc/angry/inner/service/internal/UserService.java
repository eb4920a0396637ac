/*
 * Holds the game user, longe user, GW token and unregister record in memory, and persists the two
 * user records as JSON through PreferManager. Getters return the in-memory record first, then
 * stored JSON, then legacy keys or a migration. The login checks look only at the in-memory
 * fields, which only the update methods set, so reading a user from storage does not count as
 * logged in.
 */
package com.dc.angry.inner.service.internal;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dc.angry.abstraction.abs.exception.CrashLogAdditive;
import com.dc.angry.api.service.external.ILoginService;
import com.dc.angry.api.service.helper.ILoginHelper;
import com.dc.angry.api.service.internal.IUserService;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.utils.sp.PreferManager;

@ServiceProvider(IUserService.class)
public class UserService implements IUserService {
    private ILoginService.UserInfo mGameUserInfo;
    private ILoginService.UserInfo mLongeUserInfo;
    private String mGWToken;
    private UnregisterUserInfo mUnregisterUserInfo;

    /**
     * Package-visible so the provider's binder can assign it; it must be set before
     * updateGameUserInfo runs.
     */
    ILoginHelper mLoginHelper;

    @Override
    public String getUserId() {
        // Returns "" when no game user is held in memory, whereas getLongeToken returns null in
        // the same case.
        return isGameUserLogin() ? mGameUserInfo.getUid(): "";
    }

    @Override
    public void updateGWToken(String gwToken) {
        if (!TextUtils.isEmpty(gwToken)) {
            mGWToken = gwToken;
        }
    }

    @Override
    public String getGWToken() {
        return mGWToken;
    }

    @Override
    public ILoginService.UserInfo getGameUserInfo() {
        if (mGameUserInfo != null) {
            return mGameUserInfo;
        }

        String json = PreferManager.get("login_user_info", "");
        if (TextUtils.isEmpty(json)) {
            // Fall back to the legacy token storage and clear it once read
            String token = PreferManager.get("local_token", "");
            String logType = PreferManager.get("login_type", "");
            // Both legacy values are needed; if either is missing nothing is removed and null is
            // returned.
            if (TextUtils.isEmpty(token) || TextUtils.isEmpty(logType)) {
                return null;
            }
            // The third argument is true only when the stored login type is "device"; the result
            // is not kept in mGameUserInfo.
            ILoginService.UserInfo loginUserInfo = new ILoginService.UserInfo(null, null, "device".equals(logType), logType, token);
            PreferManager.remove("local_token", "");
            PreferManager.remove("login_type", "");
            return loginUserInfo;
        }

        try {
            return JSON.parseObject(json, ILoginService.UserInfo.class);
        } catch (Exception e) {
            // A malformed stored record is overwritten with "", so the next call takes the legacy
            // path instead of failing again.
            e.printStackTrace();
            PreferManager.set("login_user_info", "");
            return null;
        }
    }

    @Override
    public void updateGameUserInfo(ILoginService.UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        mGameUserInfo = userInfo;

        // Outside the V4 user center the user's token also becomes mGWToken via updateGWToken,
        // which skips null or empty tokens.
        if (!mLoginHelper.isV4UserCenter()) {
            updateGWToken(userInfo.getToken());
        }

        CrashLogAdditive.getInstance().putParam("User id", userInfo.getUid());

        PreferManager.set("login_user_info", JSON.toJSONString(userInfo));
    }

    @Override
    public String getLongeToken() {
        return isLongeUserLogin() ? mLongeUserInfo.getToken() : null;
    }

    @Override
    public void updateLongeUserInfo(ILoginService.UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        mLongeUserInfo = userInfo;
        updateUnregisterUserInfo(null);
        PreferManager.set("longe_login_user_info", JSON.toJSONString(userInfo));
    }

    @Override
    public ILoginService.UserInfo getLongeUserInfo() {
        if (mLongeUserInfo != null) {
            return mLongeUserInfo;
        }
        String json = PreferManager.get("longe_login_user_info", "");
        if (TextUtils.isEmpty(json)) {
            // The flag is set even when the game user info is null, so after the first call a
            // missing longe record always yields null.
            if (PreferManager.get("migrate_user_from_v3_flag", false)) {
                return null;
            }
            // One-time migration from the game user info
            ILoginService.UserInfo gameUserInfo = getGameUserInfo();
            PreferManager.set("migrate_user_from_v3_flag", true);
            return gameUserInfo;
        }

        try {
            return JSON.parseObject(json, ILoginService.UserInfo.class);
        } catch (Exception e) {
            PreferManager.set("longe_login_user_info", "");
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean isLongeUserLogin() {
        return mLongeUserInfo != null;
    }

    @Override
    public boolean isGameUserLogin() {
        return mGameUserInfo != null;
    }

    @Override
    public void userLogout() {
        // Clears memory only; the stored JSON remains, so the getters can still return the stored
        // users.
        mGameUserInfo = mLongeUserInfo = null;
    }

    @Override
    public UnregisterUserInfo getUnregisterUserInfo() {
        return mUnregisterUserInfo;
    }
    @Override
    public boolean isCurrentUnregisterUser(){
        return mUnregisterUserInfo != null;
    }

    @Override
    public void updateUnregisterUserInfo(UnregisterUserInfo userInfo) {
        if (userInfo != null) {
            // A non-null unregister record logs out both users; passing null, as
            // updateLongeUserInfo does, clears only the unregister record.
            mGameUserInfo = mLongeUserInfo = null;
        }

        mUnregisterUserInfo = userInfo;
    }

    @Override
    public void cleanUserCache() {
        // Writing "" makes the getters treat the records as absent; mGWToken and the unregister
        // record are kept.
        mGameUserInfo = mLongeUserInfo = null;
        PreferManager.set("login_user_info", "");
        PreferManager.set("longe_login_user_info", "");
    }
}
