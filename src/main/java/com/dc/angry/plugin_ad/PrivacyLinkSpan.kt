/*
 * Clickable span over the privacy text: a click asks the protocol service to show the policy, or
 * does nothing if that service is null, and then sets the TextView's text to the same builder
 * again. Drawing removes the underline and uses the link colour.
 */
package com.dc.angry.plugin_ad

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat

class PrivacyLinkSpan(private val view:TextView,private val builder: SpannableStringBuilder,private val context: Context) :ClickableSpan(){
    override fun onClick(widget: View) {
        ConsentDialogHelper.protocolService?.showPrivacyPolicy()
        view.text = builder
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = false
        ds.color = ContextCompat.getColor(context,R.color.ad_dialog_link)
    }
}
