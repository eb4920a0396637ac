/*
 * Asks for the user's real name and ID number before account cancellation and checks them against
 * the server. initData takes the current game account; the confirm click validates both fields,
 * builds an MD5 digest from reordered ID parts and the name, and sends it with the account's token
 * through the presenter. accessSuccess reads data.is_exist from the reply: true moves to the next
 * cancellation screen, carrying the digest, and false shows an error toast. The digest is kept in
 * a field because it is made in the click handler but needed when the reply arrives.
 */
package com.dc.angry.plugin_lp_dianchu.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.navigation.Navigation;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.base.BaseFragment;
import com.dc.angry.plugin_lp_dianchu.comm.DebouncedClickListener;
import com.dc.angry.plugin_lp_dianchu.db.GameAccountBean;
import com.dc.angry.plugin_lp_dianchu.manager.DeviceIdHelper;
import com.dc.angry.plugin_lp_dianchu.model.CancelAccountModel;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.widget.EditerIconView;
import com.dc.angry.plugin_lp_dianchu.widget.UsercenterTitleView;
import com.dc.angry.utils.common.EncryptUtils;
import com.dc.angry.utils.common.NotchUtils;
import com.dc.angry.utils.common.UIUtils;
import com.dc.angry.utils.common.ViewCalculateUtil;

public class MainlandCancellationVerifyFrag extends BaseFragment <CancelAccountModel,String> {
    private TextView topTipView,midTipView;
    private EditerIconView nameInputView, idInputView;
    private TextView confirmBtn;
    private UsercenterTitleView titleView;
    /**
     * Written on each confirm click and read in accessSuccess, so it holds the digest of the most
     * recent request.
     */
    private String idHash;
    /**
     * Taken in initData; its getLonge_token value is sent with every verify request.
     */
    private GameAccountBean myGameAccount;
    @Override
    public CancelAccountModel getModelP() {
        return new CancelAccountModel(this);
    }
    @Override
    protected void initData() {
        myGameAccount = DianchuSdk.getInstance().getGameAccount();
    }

    @Override
    protected void initView() {
        titleView=findViewById(R.id.frag_verify_cancellation_title);

        topTipView=findViewById(R.id.frag_verify_cancellation_top);
        ViewCalculateUtil.setTextSize(topTipView,28);
        midTipView=findViewById(R.id.frag_verify_cancellation_mid_2);
        ViewCalculateUtil.setTextSize(midTipView,24);
        ViewCalculateUtil.setViewLayoutParam(midTipView,585,-2,10, 0,0,0);

        nameInputView=findViewById(R.id.frag_verify_cancellation_name);
        idInputView=findViewById(R.id.frag_verify_cancellation_id);
        confirmBtn=findViewById(R.id.frag_verify_cancellation_verify);
        ViewCalculateUtil.setViewLayoutParam(confirmBtn,585,64,69, 0,0,0);
        ViewCalculateUtil.setTextSize(confirmBtn,30);
        onScreenConfigChanged();
    }
    @Override
    protected void onScreenConfigChanged() {
        // Every orientation other than landscape, including undefined, gets the portrait layout
        // with the notch-dependent title height.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ViewCalculateUtil.setViewGroupLayoutParam(titleView, -1, 80);
            titleView.setStatusBarVisible(false);
            ViewCalculateUtil.setViewLayoutParam(nameInputView,645,71,24, 0,0,0);
            ViewCalculateUtil.setViewLayoutParam(topTipView,585,-2,44, 0,0,0);
            ViewCalculateUtil.setViewLayoutParam(idInputView,645,71,19, 0,0,0);
        } else {
            int phoneStatusBarHeight = UIUtils.getUIUtils().getSystemBarHeight(mContext);
            boolean needAddPaddingTop = NotchUtils.hasNotchScreen(getActivity());
            if (needAddPaddingTop) {
                ViewCalculateUtil.setViewGroupLayoutParam(titleView, -1, phoneStatusBarHeight + 80);
            } else {
                ViewCalculateUtil.setViewGroupLayoutParam(titleView, -1, 80);
            }
            ViewCalculateUtil.setViewLayoutParam(topTipView,585,-2,84, 0,0,0);
            titleView.setStatusBarVisible(needAddPaddingTop);
            ViewCalculateUtil.setViewLayoutParam(nameInputView,645,71,32, 0,0,0);
            ViewCalculateUtil.setViewLayoutParam(idInputView,645,71,39, 0,0,0);
        }
    }
    @Override
    protected void initEvent() {
        titleView.findViewById(R.id.view_back).setOnClickListener(new DebouncedClickListener(pageId,"behavior_0500") {
            @Override
            public void onViewClick(View v) {
                Navigation.findNavController(v).navigateUp();
            }
        });
        confirmBtn.setOnClickListener(new DebouncedClickListener(pageId,"behavior_0500") {
            @Override
            public void onViewClick(View v) {
                // The checks run in order (empty name, empty ID, then ID format), and the first
                // failure shows its toast and stops. No request is sent until all three pass.
                String name = nameInputView.getEdiTextString();
                String id = idInputView.getEdiTextString();
                if (TextUtils.isEmpty(name)) {
                    DianchuSdk.getInstance().showToastById(R.string.sdk_real_name);
                    return;
                }
                if (TextUtils.isEmpty(id)) {
                    DianchuSdk.getInstance().showToastById(R.string.sdk_id_num_error);
                    return;
                }
                if (!DeviceIdHelper.isIdCardNumber(id)) {
                    DianchuSdk.getInstance().showToastById(R.string.sdk_id_num_error);
                    return;
                }
                //前四位+后四位+中间部分+姓名+后四位，再取MD5
                int idLength = id.length() - 4;
                // For an 18-character ID, idLength is 14: before4 is characters 0–3, after4 is
                // 14–17 and between is 4–13. The hashed text is before4 + after4 + between + name
                // + after4.
                String before4 = id.substring(0, 4);
                String after4 = id.substring(idLength);
                String between = id.substring(4, idLength);
                idHash = EncryptUtils.encryptMD5ToString(before4 + after4 + between + name + after4);
                // Only the digest leaves the device; the raw name and ID stay in the input views.
                presenter.verify(myGameAccount.getLonge_token(),idHash);
            }
        });
    }

    @Override
    public void accessSuccess(ResponseBean<String> responseBean) {
        super.accessSuccess(responseBean);
        // Expects a body shaped like {"data":{"is_exist":true}}.
        JSONObject jsonObject = JSON.parseObject(responseBean.body);
        JSONObject dataObj = jsonObject.getJSONObject("data");
        // The server's answer decides the next step; no local comparison of name or ID is made.
        boolean is_exist = dataObj.getBoolean("is_exist");
        if (is_exist) {
            //true 跳转二次验证
            Bundle bundle = new Bundle();
            // Passes the same type 1 as the agreement screen, plus the digest, so the next screen
            // can reuse the verified hash without asking again.
            bundle.putInt("jumpToCancelFragType", 1);
            bundle.putString("JUMP_TO_CANCELFRAG_ID_HASH", idHash);
            // confirmBtn is used only as a view from which to find the NavController, since the
            // reply arrives with no clicked view.
            Navigation.findNavController(confirmBtn).navigate(R.id.action_mainlandCancellationVerify_to_mainlandCancellationAgain, bundle);
        } else {
            //验证不通过
            DianchuSdk.getInstance().showToastById(R.string.sdk_frag_cancel_error_tips);
        }
    }
    @Override
    protected int getContentView() {
        return R.layout.frag_mainland_verify_cancellation;
    }

    @Override
    protected boolean isFixedSizeLayout() {
        return false;
    }

    @Override
    public String getPageId() {
        return "page_036";
    }
}
