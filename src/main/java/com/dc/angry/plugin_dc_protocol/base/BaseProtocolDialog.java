/*
 * Shows one agreement document in a dialog. The constructor stores the content and the document
 * type. During BaseDialog.onCreate, initView looks up the views, shows or hides the status
 * placeholder and calls loadData; initData then sets the title from the type, and initEvent makes
 * the back view dismiss through DialogUtils. loadData either parses the content as HTML text
 * directly or downloads it with OkHttp. The download callback posts to the main thread and checks
 * isDismiss, which dismiss() sets first, so a late response does not write into a dismissed
 * dialog.
 */
package com.dc.angry.plugin_dc_protocol.base;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.dc.angry.plugin_dc_protocol.AgreementSdk;
import com.dc.angry.plugin_dc_protocol.R;
import com.dc.angry.plugin_dc_protocol.dialog.DialogUtils;
import com.dc.angry.utils.common.NotchUtils;
import com.dc.angry.utils.common.ViewCalculateUtil;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

import net.nightwhistler.htmlspanner.dc.d_2;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class BaseProtocolDialog extends BaseDialog {
	private View mBack;
	private TextView mContentView;
	private View mStatusView;
	private TextView mTitle;
	/**
	 * Set by dismiss() and read in the posted runnable just before the text is set.
	 */
	private final AtomicBoolean isDismiss = new AtomicBoolean(false);
	private String mContent;
	private String mDocType;

	public BaseProtocolDialog(final Activity activity, final String type) {
		this(activity, AgreementSdk.getInstance().getPrivacyPolicyContent(), type);
	}

	public BaseProtocolDialog(final Activity activity, final String content, final String type) {
		super(activity, R.style.DcDialogTransparent);
		this.mContent = content;
		this.mDocType = type;
	}

	@Override
	protected void initData() {
		final int titleRes = getTitleRes();
		mTitle.setText(titleRes);
	}

	/**
	 * A null or unrecognized type falls back to the user agreement title.
	 */
	public int getTitleRes() {
		if ("user_agreement".equals(mDocType)) {
			return R.string.a_sdk_user_agreement;
		}
		if ("privacy_policy".equals(mDocType)) {
			return R.string.a_sdk_privacy_policy;
		}
		if ("third_party_checklist".equals(mDocType)) {
			return R.string.a_sdk_third_party_list;
		}
		if ("personal_checklist".equals(mDocType)) {
			return R.string.a_sdk_payer_party_list;
		}
		return R.string.a_sdk_user_agreement;
	}

	/**
	 * 加载协议内容，可为html文本或网络地址
	 */
	public void loadData(final String content) {
		if (TextUtils.isEmpty(content)) {
			return;
		}
		if (!content.startsWith("https") && !content.startsWith("http") && !content.startsWith("www.")) {
			final Spannable spannable = new d_2().c(content);
			mContentView.setText(spannable);
			return;
		}
		final String url = content.startsWith("www.") ? "https://" + content : content;
		final Request request = new Request.Builder().url(url).build();
		AgreementSdk.getInstance().getOkhttpClient().newCall(request).enqueue(new Callback() {
			@Override
			public void onResponse(Call call, Response response) throws IOException {
				try {
					final ResponseBody body = response.body();
					if (response.isSuccessful() && body != null) {
						// Parsing runs on OkHttp's callback thread; only the setText call is
						// posted to the main looper.
						final Spannable spannable = new d_2().a(body.byteStream());
						new Handler(Looper.getMainLooper()).post(() -> {
							if (!isDismiss.get()) {
								mContentView.setText(spannable);
							}
						});
					}
				} finally {
					// The response is closed even when it is unsuccessful or parsing throws.
					response.close();
				}
			}

			@Override
			public void onFailure(Call call, IOException e) {
			}
		});
	}

	@Override
	protected void initView() {
		mContentView = (TextView) findViewById(R.id.dc_dialog_base_protocol_content);
		mTitle = (TextView) findViewById(R.id.dc_dialog_base_protocol_title);
		ViewCalculateUtil.setTextSize(mContentView, 22);
		mBack = findViewById(R.id.dc_dialog_base_protocol_back);
		mStatusView = findViewById(R.id.dc_dialog_base_protocol_status);
		// 非横屏且有刘海时显示状态栏占位
		final boolean showStatus = AgreementSdk.getInstance().getOrientation() != 2 && NotchUtils.hasNotchScreen(activity);
		mStatusView.setVisibility(showStatus ? View.VISIBLE : View.GONE);
		mContentView.setMovementMethod(ScrollingMovementMethod.getInstance());
		// The later call replaces the scrolling method, so LinkMovementMethod is the one in
		// effect; it handles link taps and also scrolls.
		mContentView.setMovementMethod(LinkMovementMethod.getInstance());
		loadData(mContent);
	}

	@Override
	protected void initEvent() {
		mBack.setOnClickListener(view -> popTopDialog());
	}

	private void popTopDialog() {
		DialogUtils.getInstance().dismiss(this);
	}

	@Override
	public int getContentView() {
		return R.layout.dc_dialog_base_protocol;
	}

	@Override
	public void dismiss() {
		// The flag is set before the base dismiss, so any runnable that runs afterwards skips
		// setText.
		isDismiss.set(true);
		super.dismiss();
	}

	@Override
	public BaseDialog.Builder getBuilder() {
		// No size is set, so width and height stay MATCH_PARENT and the dialog fills the window.
		return new BaseDialog.Builder()
			.touchOutsideCancelable(false)
			.interceptBackPressed(interceptBackPressed())
			.setAnimationRes(R.style.dialog_anim_style);
	}

	@Override
	public boolean interceptBackPressed() {
		// Not intercepting lets the back key detach the dialog from DialogUtils and dismiss it.
		return false;
	}
}
