/*
 * User agreement text dialog. With only an activity, the content is pulled from AgreementSdk at
 * construction time; both constructors tag the dialog with doc type user_agreement for
 * BaseProtocolDialog.
 */
package com.dc.angry.plugin_dc_protocol.dialog;

import android.app.Activity;

import com.dc.angry.plugin_dc_protocol.AgreementSdk;
import com.dc.angry.plugin_dc_protocol.base.BaseProtocolDialog;

/**
 * 大陆用户协议弹窗（文本显示）
 */
public class PlusMainlandUserAgreementDialog extends BaseProtocolDialog {

    public PlusMainlandUserAgreementDialog(Activity activity) {
        this(activity, AgreementSdk.getInstance().getUserAgreementContent());
    }

    public PlusMainlandUserAgreementDialog(Activity activity, String content) {
        super(activity, content, "user_agreement");
    }
}
