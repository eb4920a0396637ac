/*
 * Callbacks the share dialog uses to report a chosen channel, a close, and permission needs.
 */
package com.dc.plugin_s_dianchu.core;

import java.util.List;

public interface ShareCallback {

    void onShareTypeSelected(String shareType);

    void onCancel();

    void onPermissionRequest(List<String> permissions, PermissionCallback callback);

}
