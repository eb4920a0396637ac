/*
 * Shows the order list taken from the SDK as a scrollable list, or an empty-state image and text
 * when there are none, and lets the user consume an order by tapping it. A tap finds the pay
 * service for the order's provider and sends the order and its list position to the presenter. The
 * presenter then calls back accessSuccess, which removes that row and re-checks the empty state,
 * or accessError, which shows a failure toast. The layout and the adapter's item layout follow the
 * screen orientation. Back navigation goes either to the user center or up the nav stack,
 * depending on a flag read from the navigation graph.
 */
package com.dc.angry.plugin_lp_dianchu.ui;

import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.navigation.NavArgument;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dc.angry.api.bean.service.pay.data.OrderInfo;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.internal.ISocialPayService;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.adapter.OrderAdapter;
import com.dc.angry.plugin_lp_dianchu.base.BaseFragment;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorBean;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorLogger;
import com.dc.angry.plugin_lp_dianchu.comm.DebouncedClickListener;
import com.dc.angry.plugin_lp_dianchu.model.PayModel;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorBean;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.widget.UsercenterTitleView;
import com.dc.angry.utils.common.NotchUtils;
import com.dc.angry.utils.common.UIUtils;
import com.dc.angry.utils.common.ViewCalculateUtil;
import com.dc.angry.utils.log.Agl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ConsumptionOrderFrag extends BaseFragment<PayModel, String> {
    private RecyclerView orderRecyclerView;
    private OrderAdapter adapter;
    private List<OrderInfo> orders;
    private UsercenterTitleView titleView;
    private ImageView emptyImage;
    private TextView emptyText;

    public static final String CONSUMPTION_ORDER_FLAG = "consumption_order_flag";
    //1表示从个人中心跳转，返回时回到个人中心
    private int sourceFlag;

    @Override
    protected int getContentView() {
        return R.layout.frag_consumtion_order;
    }

    @Override
    protected void initData() {
        orders = new ArrayList<>();
        List<OrderInfo> orderInfos = DianchuSdk.getInstance().getOrderInfos();
        // A null list is treated like an empty one, so only the empty-state views are shown.
        if (orderInfos == null || orderInfos.size() == 0) {
            orderRecyclerView.setVisibility(View.GONE);
            emptyImage.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.VISIBLE);
        } else {
            orders.addAll(orderInfos);
            orderRecyclerView.setVisibility(View.VISIBLE);
            emptyImage.setVisibility(View.GONE);
            emptyText.setVisibility(View.GONE);
        }

        // The adapter is given the current orientation so its rows match the page;
        // onScreenConfigChanged updates it later.
        int orientation = getResources().getConfiguration().orientation;
        adapter = new OrderAdapter(mContext, orders, R.layout.item_consumption_order, orientation);
        orderRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        orderRecyclerView.setAdapter(adapter);
        adapter.setListener((position, orderInfo) -> payOrder(position, orderInfo));
    }

    /**
     * Starts the loading indicator before the lookup. If no service exists for the provider, the
     * indicator is stopped and nothing is sent, so neither accessSuccess nor accessError follows.
     */
    private void payOrder(int position, OrderInfo orderInfo) {
        BehaviorLogger.logClick(pageId, "behavior_6056");
        loading();
        ISocialPayService service = ServiceFinderProxy.findService(ISocialPayService.class, orderInfo.getProvider());
        if (service != null) {
            BehaviorLogger.logRequest(pageId, "", "behavior_0100");
            // The position is passed along so the success callback can remove the matching row.
            presenter.consumptionOrder(service, orderInfo, position);
        } else {
            finishLoading();
            Agl.e("exampleSDK>>>: payservice is null...");
        }
    }

    @Override
    protected void initView() {
        orderRecyclerView = (RecyclerView) findViewById(R.id.frag_consumtion_order_rv);
        titleView = (UsercenterTitleView) findViewById(R.id.frag_order_title);
        emptyImage = (ImageView) findViewById(R.id.frag_consumtion_order_iv);
        ViewCalculateUtil.setViewGroupLayoutParam(emptyImage, 152, 164);
        emptyText = (TextView) findViewById(R.id.frag_consumtion_order_tv);
        ViewCalculateUtil.setTextSize(emptyText, 26);
        ViewCalculateUtil.setViewLayoutParam(emptyText, 31, 0, 0, 0);
        // Applies the orientation layout once now. The adapter is still null at this point, so
        // only the views are sized.
        onScreenConfigChanged();
    }

    @Override
    protected void onScreenConfigChanged() {
        // The orientation field comes from the base class.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ViewCalculateUtil.setViewLayoutParam(orderRecyclerView, 5, 0, 25, 24);
            ViewCalculateUtil.setViewGroupLayoutParam(titleView, ViewGroup.LayoutParams.MATCH_PARENT, 80);
            ViewCalculateUtil.setViewGroupLayoutParam(titleView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            titleView.setStatusBarVisible(false);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            ViewCalculateUtil.setViewGroupLayoutParam(titleView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The notch check is posted 10 ms later, not run inline.
            titleView.postDelayed(() -> updateTitleForNotch(), 10);
            ViewCalculateUtil.setViewLayoutParam(orderRecyclerView, 15, 0, 30, 34);
        }
        // Skipped on the first call from initView, before initData has built the adapter; on later
        // changes every row is rebound for the new orientation.
        if (adapter != null) {
            adapter.setOrientation(orientation);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The title is 80 tall without a notch. With a notch it also covers the status bar, for
     * example 80 + 24 = 104 when the bar height is 24, and the title's own status-bar area is
     * shown.
     */
    private void updateTitleForNotch() {
        int statusBarHeight = UIUtils.getUIUtils().getSystemBarHeight(mContext);
        boolean hasNotchScreen = NotchUtils.hasNotchScreen(getActivity());
        titleView.setStatusBarVisible(hasNotchScreen);
        if (hasNotchScreen) {
            ViewCalculateUtil.setViewGroupLayoutParam(titleView, ViewGroup.LayoutParams.MATCH_PARENT, 80 + statusBarHeight);
        } else {
            ViewCalculateUtil.setViewGroupLayoutParam(titleView, ViewGroup.LayoutParams.MATCH_PARENT, 80);
        }
    }

    @Override
    protected void initEvent() {
        titleView.findViewById(R.id.view_back).setOnClickListener(new DebouncedClickListener(pageId, "behavior_0500") {
            @Override
            public void onViewClick(View v) {
                // Returning to the user center logs the end event for this page, then sets the
                // current event to the user center and logs its start event, in that order.
                if (sourceFlag == 1) {
                    Navigation.findNavController(v).navigate(R.id.action_consumptionOrderFrag_to_usercenterfrag);
                    BehaviorBean behaviorBean = new BehaviorBean();
                    behaviorBean.behavior_id = "behavior_9999";
                    behaviorBean.page_id = ConsumptionOrderFrag.this.pageId;
                    BehaviorLogger.logEnd(behaviorBean);

                    BehaviorLogger.currentEvent = "user_center";
                    behaviorBean = new BehaviorBean();
                    behaviorBean.behavior_id = "behavior_0002";
                    behaviorBean.page_id = ConsumptionOrderFrag.this.pageId;
                    BehaviorLogger.logStart(behaviorBean);
                } else {
                    Navigation.findNavController(v).navigateUp();
                }
            }
        });
    }

    @Override
    public void accessSuccess(ResponseBean<String> responseBean) {
        super.accessSuccess(responseBean);
        // Flags UserCenterFrag before the toast and list update, so it holds even if the following
        // steps fail.
        UserCenterFrag.shouldFetchUserInfo = true;
        DianchuSdk.getInstance().showToastById(R.string.sdk_consumption_order_success);
        // flag is used as the list index of the consumed order; the same index goes to
        // notifyItemRemoved so the adapter's rows stay in step with the list.
        orders.remove(responseBean.flag);
        adapter.notifyItemRemoved(responseBean.flag);
        // After the last order is removed, the list is swapped for the empty-state views.
        if (orders.size() == 0) {
            orderRecyclerView.setVisibility(View.GONE);
            emptyImage.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.VISIBLE);
        } else {
            orderRecyclerView.setVisibility(View.VISIBLE);
            emptyImage.setVisibility(View.GONE);
            emptyText.setVisibility(View.GONE);
        }
    }

    @Override
    public void accessError(ErrorBean errorBean) {
        // Only stops loading and shows a toast; the order stays in the list so it can be tapped
        // again.
        finishLoading();
        DianchuSdk.getInstance().showToastById(R.string.sdk_consumption_order_failed);
    }

    @Override
    protected boolean isFixedSizeLayout() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public PayModel getModelP() {
        return new PayModel(this);
    }

    @Override
    public void initArguments() {
        super.initArguments();
        Map<String, NavArgument> arguments = NavHostFragment.findNavController(this).getGraph().getArguments();
        NavArgument consumptionOrderFlag = arguments.get(CONSUMPTION_ORDER_FLAG);
        if (consumptionOrderFlag != null) {
            sourceFlag = (int) consumptionOrderFlag.getDefaultValue();
        }
    }

    @Override
    public void onBackPressed() {
        if (sourceFlag == 1) {
            Navigation.findNavController(titleView).navigate(R.id.action_consumptionOrderFrag_to_usercenterfrag);
        } else {
            Navigation.findNavController(titleView).navigateUp();
        }
    }

    @Override
    public String getPageId() {
        return "page_016";
    }

    @Override
    public boolean interceptBackPressed() {
        return true;
    }
}
