/*
 * Holder for one social login entry: its type and name strings plus two resource ids, socialRes
 * and showTitleRes.
 */
package com.dc.angry.plugin_lp_dianchu.bean;

public class SocialListBean {
    public SocialListBean(String loginType, String loginName, int socialRes, int showTitleRes) {
        this.loginType = loginType;
        this.loginName = loginName;
        this.socialRes = socialRes;
        this.showTitleRes = showTitleRes;
    }

    public String loginType;
    public String loginName;
    public int socialRes;
    public int showTitleRes;
}
