/*
 * An empty class with no fields or methods, so it carries no data.
 */
package com.dc.angry.plugin_lp_dianchu.dc_plus.bean;

public class PlusSocialQuickLoginBean {

}
