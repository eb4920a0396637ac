/*
 * Public-field holder for a social entry's name, type, resource id and bind flag.
 */
package com.dc.angry.plugin_lp_dianchu.bean;

public class BindSocialBean{
    public String socialName;
    public String socialType;
    public int socialRes;
    public boolean isBind;
}
