/*
 * Public-field row model; itemIsClickable and isVisbility default to true, the other booleans to
 * false, and height to 0.
 */
package com.dc.angry.plugin_lp_dianchu.bean;

public class UsercenterRvBean {
    public String loginType;
    public String clickType;
    public String title;
    public int iconRes;
    public boolean isShowRedPoint;
    public String rightText;
    public boolean itemIsClickable = true;
    public boolean rightIconIsShow;
    public boolean isShowRightBgView = false;
    public boolean isVisbility = true;
    public int height ;
    public boolean isBindSocialFrag;
}
