/*
 * Shows the mainland consent dialog. It follows the same flow as the oversea home dialog but uses
 * the mainland layout and strings, and adds a third tappable phrase that opens the third-party
 * list. initView asks AgreementSdk for the body text and, in the callback, wraps the
 * user-agreement, privacy-policy and third-party-list phrases in ClickableSpans that forward taps
 * to the IPrivacyListener. initEvent uses the button fields that initView assigns, so initView has
 * to run first. Agreeing notifies the listener and mHookEvent and calls DialogUtils.exit(); what
 * rejecting does depends on AgreementSdk's isChineseMainland flag.
 */
package com.dc.angry.plugin_dc_protocol.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.plugin_dc_protocol.AgreementSdk;
import com.dc.angry.plugin_dc_protocol.R;
import com.dc.angry.plugin_dc_protocol.base.BaseDialog;
import com.dc.angry.plugin_dc_protocol.impl.IPrivacyListener;
import com.dc.angry.utils.common.ViewCalculateUtil;
import com.dc.plugin_protocol.action.HookEvent;

@SuppressLint("UseCompatLoadingForDrawables")
public class PlusProtocolHomeDialog extends BaseDialog {

    private TextView mRejectTv;
    private TextView mAgreeTv;
    private final IPrivacyListener mListener;
    private final HookEvent mHookEvent;
    /**
     * Makes initView use the mainland update text instead of the standard mainland text; the
     * two-argument constructor passes false.
     */
    private final boolean mIsUpdate;

    public PlusProtocolHomeDialog(Activity activity, IPrivacyListener listener) {
        this(activity, false, listener);
    }

    public PlusProtocolHomeDialog(Activity activity, boolean isUpdate, IPrivacyListener listener) {
        super(activity);
        mListener = listener;
        mIsUpdate = isUpdate;
        mHookEvent = new HookEvent();
    }

    @Override
    public int getContentView() {
        return R.layout.dc_dialog_mainland_protocol_home;
    }

    @Override
    protected void initEvent() {
        // In mainland mode, tapping reject only opens PlusReconfirmDialog with the same listener,
        // calling setAdapterFullScreen(false) before it is shown, and the refusal itself happens
        // in that dialog. Otherwise the listener (if set) and mHookEvent get refuse(), and exit()
        // follows.
        mRejectTv.setOnClickListener(v -> {
            if (AgreementSdk.getInstance().isChineseMainland) {
                PlusReconfirmDialog dialog = new PlusReconfirmDialog(activity, mListener);
                dialog.setAdapterFullScreen(false);
                DialogUtils.getInstance().showDialog(dialog, activity);
            } else {
                if (null != mListener) {
                    mListener.refuse();
                }
                mHookEvent.refuse();
                DialogUtils.getInstance().exit();
            }
        });
        // agree() on the listener is skipped when the listener is null, but mHookEvent.agree() and
        // exit() still run.
        mAgreeTv.setOnClickListener(v -> {
            if (null != mListener) {
                mListener.agree();
            }
            mHookEvent.agree();
            DialogUtils.getInstance().exit();
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        /**
         * 设置协议内容
         */
        final TextView mTitleTv = findViewById(R.id.dc_dialog_protocol_home_content);
        // For an update, the update resource goes to setText first; the getString callback later
        // replaces it with the spanned text.
        if (mIsUpdate) {
            setText(mTitleTv, R.string.a_sdk_agreement_and_privacy_update_content_mainland);
        }
        mTitleTv.setMovementMethod(ScrollingMovementMethod.getInstance());
        final int resource = mIsUpdate ? R.string.a_sdk_agreement_and_privacy_update_content_mainland : R.string.a_sdk_agreement_and_privacy_content_mainland;
        AgreementSdk.getInstance().getString(activity, resource, new Action1<String>() {
            @Override
            public void call(String value) {
                try {
                    String userAgreementMatch = getContext().getResources().getString(R.string.a_sdk_user_agreement_match_mainland).trim();
                    // Each of the three phrases is found with indexOf on its own. If one is
                    // missing, its index is -1, setSpan throws and the catch skips the rest; since
                    // setText is only reached at the end, the spans already set are never shown.
                    // Example: "See User Agreement" with match "User Agreement" gives start 4 and
                    // end 4 + 14 = 18.
                    int startIndex = value.indexOf(userAgreementMatch);
                    int endIndex = startIndex + userAgreementMatch.length();
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    builder.append(value);
                    builder.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            if (null != mListener) {
                                mListener.showUserAgreement();
                            }
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            // super keeps ClickableSpan's default styling, and only the colour is
                            // replaced.
                            ds.setColor(getResources().getColor(R.color.dc_protocol_highlight_color));
                        }
                    }, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    //隐私声明
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            if (null != mListener) {
                                mListener.showPrivacyPolicy();
                            }
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(getResources().getColor(R.color.dc_protocol_highlight_color));
                        }
                    };

                    // Not trimmed, unlike the user-agreement match, so any surrounding spaces in
                    // the resource must also be present in value.
                    String privacyPolicyMatch = getContext().getResources().getString(R.string.a_sdk_privacy_policy_match_mainland);
                    int index = value.indexOf(privacyPolicyMatch);//查找标注文本的索引位
                    builder.setSpan(clickableSpan, index, index + privacyPolicyMatch.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    //第三方列表
                    ClickableSpan tpClickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            if (null != mListener) {
                                mListener.showThirdPartyList();
                            }
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(getResources().getColor(R.color.dc_protocol_highlight_color));
                        }
                    };

                    String thirdPartyListMatch = getContext().getResources().getString(R.string.a_sdk_third_party_list_match);
                    // Only the first occurrence of each phrase is linked, because indexOf stops at
                    // the first match.
                    int tpIndex = value.indexOf(thirdPartyListMatch);//查找标注文本的索引位
                    builder.setSpan(tpClickableSpan, tpIndex, tpIndex + thirdPartyListMatch.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // Replacing ScrollingMovementMethod with LinkMovementMethod keeps the
                    // scrolling and makes the spans respond to taps.
                    mTitleTv.setMovementMethod(LinkMovementMethod.getInstance());
                    mTitleTv.setHighlightColor(getResources().getColor(R.color.dc_transparent)); //设置触点高亮颜色
                    // Setting the text is the last step, so the view changes only if all three
                    // spans were applied.
                    mTitleTv.setText(builder);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        });
        mRejectTv = findViewById(R.id.dc_dialog_protocol_home_reject);
        mAgreeTv = findViewById(R.id.dc_dialog_protocol_home_agree);
        // Even in this mainland dialog the branch needs the non-mainland flag, so with
        // isChineseMainland set both buttons stay.
        if (!AgreementSdk.getInstance().isChineseMainland && AgreementSdk.getInstance().isHideRejectBtn){//如果不是大陆并需要隐藏离开按钮
            mRejectTv.setVisibility(View.GONE);
            // Assumes a ConstraintLayout parent; once the reject button is gone, the agree
            // button's start edge is re-anchored to the parent.
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mAgreeTv.getLayoutParams();
            lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            mAgreeTv.setLayoutParams(lp);
            //重新设置按钮宽高与间距
            ViewCalculateUtil.setViewLayoutParam(mAgreeTv,0,40,86,86);
        }
    }



    /**
     * Landscape height is 552 here against 456 in the oversea dialog; width is 720, and
     * touchOutsideCancelable is false.
     */
    @Override
    public Builder getBuilder() {
        return new Builder()
                .dialogWidth(720)
                .dialogHeightLand(552)
                .touchOutsideCancelable(false)
                .interceptBackPressed(interceptBackPressed());
    }
}
