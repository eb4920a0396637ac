/*
 * Bean with accessors for a login platform, a third-party uid and accounts kept as a list of
 * string lists; setAccounts stores the caller's list reference, so later changes to that list show
 * through getAccounts.
 */
package com.dc.angry.plugin_lp_dianchu.bean;

import java.util.List;

public class OldAccountBean {

    private List<List<String>> accounts;
    private String loginPlatform;
    private String thirdUid;

    public void setAccounts(List<List<String>> accounts) {
        this.accounts = accounts;
    }

    public List<List<String>> getAccounts() {
        return accounts;
    }

    public String getThirdUid() {
        return thirdUid;
    }

    public void setThirdUid(String thirdUid) {
        this.thirdUid = thirdUid;
    }

    public String getLoginPlatform() {
        return loginPlatform;
    }

    public void setLoginPlatform(String loginPlatform) {
        this.loginPlatform = loginPlatform;
    }
}
