/*
 * Declares the user session contract: two separately tracked logins, Longe and game, each read and
 * updated as an ILoginService.UserInfo. It also covers a gateway token and a saved
 * UnregisterUserInfo record, with calls to log out and clear cached user data.
 */
package com.dc.angry.api.service.internal;

import com.dc.angry.api.service.external.ILoginService;

public interface IUserService {

    boolean isLongeUserLogin();

    boolean isGameUserLogin();

    void updateLongeUserInfo(ILoginService.UserInfo userInfo);

    void updateGameUserInfo(ILoginService.UserInfo userInfo);

    ILoginService.UserInfo getLongeUserInfo();

    String getLongeToken();

    ILoginService.UserInfo getGameUserInfo();

    void userLogout();

    String getUserId();

    void cleanUserCache();

    String getGWToken();

    void updateGWToken(String gwToken);

    UnregisterUserInfo getUnregisterUserInfo();

    void updateUnregisterUserInfo(UnregisterUserInfo unregisterUserInfo);

    boolean isCurrentUnregisterUser();

    /**
     * Immutable value holding a token, a provider and a tourist flag, all set once in the
     * constructor.
     */
    class UnregisterUserInfo {
        /**
         * One public key string per field of this class.
         */
        public static final String LONGE_TOKEN = "longeToken";
        public static final String LONGE_PROVIDER = "longeProvider";
        public static final String LONGE_TOURIST = "longeTourist";

        private final String token;
        private final String provider;
        private final boolean isTourist;

        public UnregisterUserInfo(String token, String provider, boolean isTourist) {
            this.token = token;
            this.provider = provider;
            this.isTourist = isTourist;
        }

        public String getToken() {
            return token;
        }

        public String getProvider() {
            return provider;
        }

        public boolean isTourist() {
            return isTourist;
        }
    }
}
