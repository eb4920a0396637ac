/*
 * Shows the account about to be cancelled as two labelled entries, a display name and the UID, and
 * moves to the next cancellation step on confirm. initData builds the two-item list, choosing the
 * first item from the account type, and a position-based adapter picks each entry's label.
 * onScreenConfigChanged lays the entries side by side in a two-column grid in landscape and stacks
 * them in portrait. initView must assign recyclerView before initData sets its adapter.
 */
package com.dc.angry.plugin_lp_dianchu.ui;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.base.BaseFragment;
import com.dc.angry.plugin_lp_dianchu.comm.BaseRecyclerAdapter;
import com.dc.angry.plugin_lp_dianchu.comm.CommonViewHolder;
import com.dc.angry.plugin_lp_dianchu.comm.DCGridLayoutManager;
import com.dc.angry.plugin_lp_dianchu.comm.DCLinearLayoutManager;
import com.dc.angry.plugin_lp_dianchu.comm.DebouncedClickListener;
import com.dc.angry.plugin_lp_dianchu.db.GameAccountBean;
import com.dc.angry.plugin_lp_dianchu.model.CancelAccountModel;
import com.dc.angry.plugin_lp_dianchu.widget.UsercenterTitleView;
import com.dc.angry.utils.common.NotchUtils;
import com.dc.angry.utils.common.UIUtils;
import com.dc.angry.utils.common.ViewCalculateUtil;

import java.util.ArrayList;

/**
 * Describe 海外验证
 */
public class OverseasCancellationVerifyFrag extends BaseFragment<CancelAccountModel, String> {
    private UsercenterTitleView titleView;
    private TextView topText;
    private RecyclerView recyclerView;
    private TextView confirmButton;
    private GameAccountBean gameAccount;
    @Override
    public CancelAccountModel getModelP() {
        return new CancelAccountModel(this);
    }

    @Override
    protected void initData() {

        gameAccount = DianchuSdk.getInstance().getGameAccount();
        ArrayList<String> dataList=new ArrayList<>();
        String constant;//账号常量
        // Type "100" shows the phone number, "1002" and "1003" show the account, "-2" shows the
        // masked UID, and any other type shows user_name, falling back to the masked UID when that
        // is empty.
        if ("100".equals(gameAccount.getType())){
            constant=gameAccount.getPhoneNum();//type是100的优先显示手机
        }else if ("1002".equals(gameAccount.getType())||"1003".equals(gameAccount.getType())){
            constant=gameAccount.getAccount();
        }else if ("-2".equals(gameAccount.getType())){
            String uid = gameAccount.getUid();
            constant = maskUid(uid);
        }else{
            constant = gameAccount.getUser_name();//user_name优先
            if (TextUtils.isEmpty(constant)){
                constant = maskUid(gameAccount.getUid());
            }
        }
        // Order matters: the adapter labels position 0 as the account and position 1 as the UID.
        dataList.add(constant);
        dataList.add(gameAccount.getUid());
        // Each bound row gets its value text, sizing, and a label chosen only from its layout
        // position.
        BaseRecyclerAdapter<String> adapter=new BaseRecyclerAdapter<String>(getContext(),dataList, R.layout.item_cancel_again) {
            @Override
            public void convert(CommonViewHolder holder, String data) {
                int position = holder.getLayoutPosition();
                TextView title = holder.findView(R.id.item_cancel_title);
                TextView value = holder.findView(R.id.item_cancel_again_tv);
                ConstraintLayout item = holder.findView(R.id.item_cancel_content);

                value.setText(data);
                ViewCalculateUtil.setViewLayoutParam(title, 45,0,0 , 0);
                ViewCalculateUtil.setTextSize(title, 36);
                ViewCalculateUtil.setViewLayoutParam(value,0 , 55, 0, 0);
                ViewCalculateUtil.setTextSize(value, 42);
                // Any position other than 0 gets the UID label, which with this two-item list
                // means position 1.
                if (position==0){
                    title.setText(R.string.sdk_cancellation_again_account);
                }else{
                    title.setText(R.string.sdk_cancellation_again_uid);
                }

                ViewCalculateUtil.setViewLayoutParam(item, -1, 240, 10, 10, 6, 6);
            }
        };
        recyclerView.setAdapter(adapter);
    }
    /**
     * Prefixes "DC" to the last six characters, for example "123456789" gives "DC456789"; a UID
     * shorter than six characters throws StringIndexOutOfBoundsException and a null one throws
     * NullPointerException.
     */
    private String maskUid(String uid){
        String str="DC";
        return str+uid.substring(uid.length()- 6);
    }
    @Override
    protected void initView() {
        titleView = findViewById(R.id.frag_verify_cancellation_title);
        topText = findViewById(R.id.frag_verify_cancellation_top);
        ViewCalculateUtil.setTextSize(topText,42);
        recyclerView=findViewById(R.id.frag_verify_cancellation_rv);
        confirmButton = findViewById(R.id.frag_verify_cancellation_btn);
        ViewCalculateUtil.setTextSize(confirmButton, 30);
        // Applies the orientation layout immediately so the RecyclerView has a layout manager
        // before its adapter is set.
        onScreenConfigChanged();
    }

    @Override
    protected void onScreenConfigChanged() {
        // Landscape uses a two-column grid so both entries sit on one row; every other orientation
        // falls to the vertical list.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            recyclerView.setLayoutManager(new DCGridLayoutManager(getContext(), 2));
            ViewCalculateUtil.setViewLayoutParam(topText,60, 0, 0, 0);
            ViewCalculateUtil.setViewGroupLayoutParam(titleView, -1, 80);
            titleView.setStatusBarVisible(false);
            ViewCalculateUtil.setViewLayoutParam(recyclerView,40, 0, 10, 10);
            ViewCalculateUtil.setViewLayoutParam(confirmButton,585, 64, 0, 56, 122, 108);
        } else {
            ViewCalculateUtil.setViewLayoutParam(topText,71, 0, 42, 42);
            recyclerView.setLayoutManager(new DCLinearLayoutManager(getContext(),false));
            ViewCalculateUtil.setViewLayoutParam(recyclerView,55, 0, 42, 42);
            int statusBarHeight = UIUtils.getUIUtils().getSystemBarHeight(mContext);
            boolean hasNotchScreen = NotchUtils.hasNotchScreen(getActivity());
            if (hasNotchScreen) {
                // On notch screens the title grows by the system bar height and its status-bar
                // area is shown, so a 24-unit bar gives 104.
                ViewCalculateUtil.setViewGroupLayoutParam(titleView, -1, 80 + statusBarHeight);
            } else {
                ViewCalculateUtil.setViewGroupLayoutParam(titleView, -1, 80);
            }
            ViewCalculateUtil.setViewLayoutParam(confirmButton, 585,64, 0, 92, 122, 108);
            titleView.setStatusBarVisible(hasNotchScreen);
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
        // Confirm always goes to the next cancellation step; this screen has no checks of its own.
        confirmButton.setOnClickListener(new DebouncedClickListener(pageId,"behavior_0500") {
            @Override
            public void onViewClick(View v) {
                Navigation.findNavController(v)
                        .navigate(R.id.overseasCancellationVerify_to_overseasCancellationAgain);
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.frag_verify_cancellation;
    }

    @Override
    protected boolean isFixedSizeLayout() {
        return false;
    }

    @Override
    public String getPageId() {
        // Fixed id for this screen, used by the base class.
        return "page_039";
    }
}
