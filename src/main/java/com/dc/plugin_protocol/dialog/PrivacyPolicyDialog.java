/*
 * Subclass of UserAgreementDialog that only passes its arguments through, so the page it shows
 * still depends on the type it is given.
 */
package com.dc.plugin_protocol.dialog;

import android.app.Activity;

/**
 * 隐私政策页，type 为 2
 */
public class PrivacyPolicyDialog extends UserAgreementDialog {

    public PrivacyPolicyDialog(Activity activity, int type) {
        super(activity, type);
    }

    public PrivacyPolicyDialog(Activity activity, int type, String content) {
        super(activity, type, content);
    }
}
