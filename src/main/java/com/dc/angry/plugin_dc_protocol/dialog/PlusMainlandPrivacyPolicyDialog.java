/*
 * Privacy policy text dialog. With only an activity, the content is pulled from AgreementSdk at
 * construction time; both constructors tag the dialog with doc type privacy_policy for
 * BaseProtocolDialog.
 */
package com.dc.angry.plugin_dc_protocol.dialog;

import android.app.Activity;

import com.dc.angry.plugin_dc_protocol.AgreementSdk;
import com.dc.angry.plugin_dc_protocol.base.BaseProtocolDialog;

/**
 * 大陆隐私政策弹窗（文本显示）
 */
public class PlusMainlandPrivacyPolicyDialog extends BaseProtocolDialog {

    public PlusMainlandPrivacyPolicyDialog(Activity activity) {
        this(activity, AgreementSdk.getInstance().getPrivacyPolicyContent());
    }

    public PlusMainlandPrivacyPolicyDialog(Activity activity, String content) {
        super(activity, content, "privacy_policy");
    }
}
