/*
 * Shows a dialog that cannot be cancelled and asks for personalized-ad consent, and returns the
 * answer as a task: true for agree, false for reject. The message joins two string resources with
 * HTML spacing. The first place where the privacy-match string appears becomes a clickable span.
 * Clicking that span opens the privacy policy through the IProtocolService that is injected when
 * this object is first used.
 */
package com.dc.angry.plugin_ad

import android.app.AlertDialog
import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import com.dc.angry.abstraction.InjectSer
import com.dc.angry.abstraction.InjectUtil
import com.dc.angry.api.service.external.IProtocolService
import com.dc.angry.base.task.IAwait
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker

object ConsentDialogHelper {
    /**
     * Filled by InjectUtil.inject in init; PrivacyLinkSpan calls it through a safe call, so it may
     * stay null.
     */
    @InjectSer(clazz = IProtocolService::class)
    var protocolService:IProtocolService? = null

    init {
        InjectUtil.inject(this)
    }

    private fun applyPrivacyLink(context:Context,view: View, message:String){
        val textView = view.findViewById<TextView>(R.id.contentTextView)!!
        // The HTML is parsed first, so the search runs on the rendered text, where &nbsp; and <br>
        // are already characters.
        val spanBuilder = SpannableStringBuilder(HtmlCompat.fromHtml(message, HtmlCompat.FROM_HTML_MODE_LEGACY))
        val privacyPolicyText = context.resources.getString(R.string.ad_dialog_privacy_match)
        val start = spanBuilder.indexOf(privacyPolicyText)

        // When the match text is absent, the message is shown without a link.
        if (start != -1) {
            spanBuilder.setSpan(
                PrivacyLinkSpan(textView,spanBuilder,context),
                start,
                start + privacyPolicyText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        textView.text = spanBuilder
        // Without LinkMovementMethod the ClickableSpan would never receive clicks.
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.highlightColor = ContextCompat.getColor(context,R.color.ad_dialog_link_background)
    }

    fun showConsentDialog(context: Context): ITask<Boolean> {
        // hookMap hands over an await, and the returned task completes only when one of the dialog
        // buttons calls onSuccess on it.
        return Tasker.empty<Unit>().hookMap<Boolean>{ unit, await ->
            showDialog(context, unit, await)
        }.toTask()
    }

    private fun showDialog(context: Context, unit: Unit, await: IAwait<Boolean>) {
        val view = LayoutInflater.from(context).inflate(R.layout.ad_dialog_select_consent, null)

        // Eight non-breaking spaces indent the first paragraph, and two line breaks separate it
        // from the second.
        val tab = "&nbsp;".repeat(8)
        val nextLine = "<br>".repeat(2)
        val adTrack = context.resources.getString(R.string.ad_dialog_personalized_content_first)
        val personalizedTrack = context.resources.getString(R.string.ad_dialog_personalized_content_second)
        val content = "$tab$adTrack$nextLine$personalizedTrack"
        applyPrivacyLink(context,view,content)

        // setCancelable(false) keeps the back key and outside taps from closing the dialog without
        // an answer.
        val dialog = AlertDialog.Builder(context, androidx.appcompat.R.style.Theme_AppCompat_Dialog_Alert)
            .setCancelable(false)
            .setView(view)
            .create()

        dialog.window?.setBackgroundDrawableResource(R.drawable.ad_shape_rounded_dialog)

        view.findViewById<Button>(R.id.rejectButton)!!.setOnClickListener {
            rejectConsent(dialog, await, it)
        }
        view.findViewById<Button>(R.id.agreeButton)!!.setOnClickListener {
            agreeConsent(dialog, await, it)
        }

        dialog.show()
    }

    /**
     * The dialog is dismissed before the task completes, so a follow-up step never runs while the
     * dialog is still showing.
     */
    private fun rejectConsent(dialog: AlertDialog, await: IAwait<Boolean>, it: View) {
        dialog.dismiss()
        await.onSuccess(false)
    }

    private fun agreeConsent(dialog: AlertDialog, await: IAwait<Boolean>, it: View) {
        dialog.dismiss()
        await.onSuccess(true)
    }
}
