/*
 * Declares a log viewer. It shows or hides floating and bottom views, and logBeforeFunc and
 * logAfterFunc record a call before and after it runs.
 */
package com.dc.angry.api.service.internal;

import com.alibaba.fastjson.JSONArray;
import com.dc.angry.base.arch.func.Func0;

public interface ILogViewService {

    void showFloatingView();

    void hideFloatingView();

    void showBottomLogList();

    void hideBottomLogList();

    void showLogView(Func0<String> onSelectHandler);

    void logBeforeFunc(String objectEntry, String configFuncName, JSONArray funcParams);

    void logAfterFunc(String objectEntry, String configFuncName, JSONArray funcParams);

}
