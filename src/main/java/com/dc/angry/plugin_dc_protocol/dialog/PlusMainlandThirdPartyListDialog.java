/*
 * Checklist text dialog whose doc type is passed straight to BaseProtocolDialog. The two-argument
 * constructor supplies null content, which BaseProtocolDialog receives unchanged.
 */
package com.dc.angry.plugin_dc_protocol.dialog;

import android.app.Activity;

import com.dc.angry.plugin_dc_protocol.base.BaseProtocolDialog;

/**
 * 第三方信息共享清单 / 个人信息收集清单弹窗，docType 为 third_party_checklist 或 personal_checklist
 */
public class PlusMainlandThirdPartyListDialog extends BaseProtocolDialog {

    public PlusMainlandThirdPartyListDialog(Activity activity, String docType) {
        this(activity, docType, null);
    }

    public PlusMainlandThirdPartyListDialog(Activity activity, String docType, String content) {
        super(activity, content, docType);
    }
}
