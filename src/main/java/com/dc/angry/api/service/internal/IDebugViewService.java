/*
 * Declares a debug panel that collects views and buttons under titles and checks whether a view
 * type is present.
 */
package com.dc.angry.api.service.internal;

import android.app.Activity;
import android.view.View;

import com.dc.angry.base.arch.action.Action0;

public interface IDebugViewService {

    Activity getActivity();

    void put(String title, View view);

    void putButton(String title, Action0 onClickEventHandler);

    boolean contain(String viewType);

}
