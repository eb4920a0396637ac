/*
 * Specializes BaseViewModel to String and adds no members of its own.
 */
package com.dc.angry.plugin_lp_dianchu.viewmodel;

import com.dc.angry.plugin_lp_dianchu.mvvm.BaseViewModel;

public class StringViewModel extends BaseViewModel<String> {
}
