/*
 * Declares channel-side UI actions (floating ball, social binding page, main view, convenient
 * page), a list of bound social platforms, and a query for the user's verification info.
 */
package com.dc.angry.api.service.external;

import com.dc.angry.base.task.ITask;

public interface IChannelService {

    void showFloatBall();

    void dismissFloatBall();

    String[] getBindSocialList();

    ITask<Void> jumpToSocialBindPage();

    void mainView();

    void jumpToConvenientPage();

    AuthenticateInfo getUserAuthenticateInfo();

    class AuthenticateInfo {
        private int is_extra_bonus;
        private int is_adult;
        public boolean isRequestSuccess;

        public int getIs_extra_bonus() {
            return is_extra_bonus;
        }

        public void setIs_extra_bonus(int is_extra_bonus) {
            this.is_extra_bonus = is_extra_bonus;
        }

        public int getIs_adult() {
            return is_adult;
        }

        public void setIs_adult(int is_adult) {
            this.is_adult = is_adult;
        }

        /**
         * Leaves both ints 0 and isRequestSuccess false.
         */
        public AuthenticateInfo() {
        }

        /**
         * Setting both values also marks the request as successful. The setters never change
         * isRequestSuccess.
         */
        public AuthenticateInfo(int is_extra_bonus, int is_adult) {
            this.is_extra_bonus = is_extra_bonus;
            this.is_adult = is_adult;
            isRequestSuccess = true;
        }
    }
}
