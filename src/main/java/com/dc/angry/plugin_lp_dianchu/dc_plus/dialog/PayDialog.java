/*
 * Payment-channel picker. initData builds the channels from the pay_item array, keeps those the
 * SDK reports as social pay services, preselects the first one and shows its localized price. It
 * then either pays at once in single mode or shows the list. startPay finds the ISocialPayService
 * by channel name and hands the order to SocialPayPresenter, which answers through accessSuccess
 * or accessError. pendingError holds what dismiss sends to the order's pay callback: it starts as
 * a cancel, failures replace it and success clears it. GlobalDefined.code.INTOWEIXINPAYUIFLAG is
 * set in startPay and read in onResume.
 */
package com.dc.angry.plugin_lp_dianchu.dc_plus.dialog;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.dc.angry.api.bean.pay.ProductLocalizePrice;
import com.dc.angry.api.bean.service.pay.data.PayOrderInfo;
import com.dc.angry.api.interfaces.ISocialLifecycle;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.IPayService;
import com.dc.angry.api.service.internal.ISocialPayService;
import com.dc.angry.base.ex.DcEx;
import com.dc.angry.base.global.GlobalDefined;
import com.dc.angry.base.global.constants.CONST_ERROR;
import com.dc.angry.base.task.IAwait;
import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.adapter.PayItemAdapter;
import com.dc.angry.plugin_lp_dianchu.base.BaseDialog3;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter2;
import com.dc.angry.plugin_lp_dianchu.bean.PayItemBean;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorBean;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorLogger;
import com.dc.angry.plugin_lp_dianchu.comm.DebouncedClickListener;
import com.dc.angry.plugin_lp_dianchu.comm.DebouncedItemClickListener;
import com.dc.angry.plugin_lp_dianchu.config.PayFlow;
import com.dc.angry.plugin_lp_dianchu.dc_plus.presenter.SocialPayPresenter;
import com.dc.angry.plugin_lp_dianchu.manager.DialogManager;
import com.dc.angry.plugin_lp_dianchu.manager.Navigator;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorBean;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.response.PayResultBean;
import com.dc.angry.utils.log.Agl;

import java.util.ArrayList;
import java.util.List;

/**
 * 注释:支付选择页面
 */
public class PayDialog extends BaseDialog3 {

    private RecyclerView payList;
    private ImageView closeButton;
    private TextView nameView;
    private TextView priceView;
    private TextView payButton;

    private PayItemAdapter adapter;
    private List<PayItemBean> payItems;
    /**
     * The current choice. Its select flag is kept in step with the adapter, and refreshPrice,
     * startPay and onResume all read it.
     */
    private PayItemBean selectedItem;
    private PayFlow payOrder;
    /**
     * When true, the channel group is hidden and payment starts with the first channel as soon as
     * initData finishes. Failures then end the whole flow through exitIfSingle.
     */
    private boolean singleMode;
    private boolean autoPay;
    /**
     * The service from the last startPay, kept so activity results can be forwarded to it. It is
     * null before any pay and when the lookup fails.
     */
    private ISocialPayService socialPayService;

    /**
     * 未发送支付回调缓存
     */
    private Throwable pendingError;

    /**
     * Indexed by the number after the '-' in a pay_item entry, so that number must lie between 0
     * and 5.
     */
    private int[] payIcons = {
            R.mipmap.sdk_pay_icon_alibaba,
            R.mipmap.sdk_pay_icon_wechat,
            R.mipmap.sdk_google_login,
            R.mipmap.sdk_google_login,
            R.mipmap.sdk_google_login,
            R.mipmap.sdk_huawei_login,
    };

    public PayDialog(boolean singleMode, boolean autoPay) {
        this.singleMode = singleMode;
        this.autoPay = autoPay;
    }

    @Override
    protected void initEvent() {
        // Closing asks for confirmation first, and ExitPayDialog decides whether to leave.
        closeButton.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6059") {
            @Override
            public void onViewClick(View v) {
                new ExitPayDialog(DianchuSdk.getInstance().getActivity()).show();
            }
        });

        adapter.setItemClickListener(new DebouncedItemClickListener(32L) {

            @Override
            protected void handleItemClick(ViewGroup group, View itemView, Object clickitem, int clickindex) {
                selectItem(group, itemView, (PayItemBean) clickitem, clickindex);
            }

            protected void selectItem(ViewGroup group, View itemView, PayItemBean clickitem, int clickindex) {
                // Clicking the row that is already selected does nothing. Otherwise the flags
                // move, the price is queried from the new channel's service and the whole list is
                // redrawn. Example: with row 0 selected, clicking row 2 clears row 0, marks row 2
                // and refreshes the price for row 2.
                int index =payItems.indexOf(selectedItem);
                if (index == clickindex){
                    return;
                }
                selectedItem.setSelect(false);
                clickitem.setSelect(true);
                selectedItem = clickitem;
                refreshPrice();
                adapter.notifyDataSetChanged();
            }
        });

        payButton.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6060") {
            @Override
            public void onViewClick(View v) {
                // With no channel there is nothing to pay with.
                if (selectedItem == null) {
                    return;
                }
                PayDialog.this.startPay(selectedItem.getPayType());
            }
        });
    }

    @Override
    protected void initData() {
        String cancelMessage = getResources().getString(R.string.sdk_pay_cancel);
        // The default outcome. If the dialog closes before any result arrives, the callback gets a
        // purchase-canceled error with code 809005 and the localized cancel text.
        pendingError = IPayService.PayExFactory.PAY_PURCHASE_CANCELED.create(
                null, 809005, cancelMessage);
        payOrder = DianchuSdk.getInstance().getPayController();
        nameView.setText(payOrder.getProduct().productName);
        List<String> pluginNames = DianchuSdk.getInstance().getSocialPayServices();

        payItems = new ArrayList<>();
        String[] payConfig = getResources().getStringArray(R.array.pay_item);
        // Each entry has the form name-index. Entries containing "dianchu" are skipped, and
        // entries whose name is a reported service become items, in array order.
        for (String item : payConfig) {
            if (item.contains("dianchu")) {
                continue;
            }
            // With exactly one reported service, the first entry without "dianchu" stops the loop.
            // That service becomes the only item, with icon -1 and its raw name as the label.
            // Example: services [alipay] give a single item "alipay" whatever the array lists.
            if (pluginNames.size() == 1) {
                PayItemBean payItemBean = new PayItemBean(-1, pluginNames.get(0), false, pluginNames.get(0));
                payItems.add(payItemBean);
                break;
            }
            String[] split = item.split("-");

            if (pluginNames.contains(split[0])) {
                int index = Integer.parseInt(split[1]);
                // weixin and alipay get localized labels, and any other name is shown as written.
                String payname = "weixin".equals(split[0]) ? getStringFromRes(R.string.sdk_social_text_weixin) : "alipay".equals(split[0]) ? getStringFromRes(R.string.sdk_social_text_alipay) : split[0];
                PayItemBean channel = new PayItemBean(payIcons[index], payname, false, split[0]);
                payItems.add(channel);
            }
        }
        // Preselecting the first channel lets the pay button and the price work at once.
        if (payItems.size() > 0) {
            selectedItem = payItems.get(0);
            selectedItem.setSelect(true);
            refreshPrice();
        }
        // The adapter is built before the empty check, so it exists even with no channels;
        // initEvent sets its item listener.
        adapter = new PayItemAdapter(getContext(), payItems);

        if (payItems.size() == 0) {
            return;
        }

        // Single mode pays at once with the first channel and never attaches the list.
        if (singleMode) {
            selectedItem = payItems.get(0);
            startPay(selectedItem.getPayType());
            return;
        }
        payList.setLayoutManager(new LinearLayoutManager(getContext()));
        if (!singleMode) {
            payList.setAdapter(adapter);
        }
    }

    @Override
    protected void initView() {
        closeButton = findViewById(R.id.dc_dialog_pay_close);
        nameView = findViewById(R.id.dc_dialog_pay_name);
        priceView = findViewById(R.id.dc_dialog_pay_price);
        payList = findViewById(R.id.dc_dialog_pay_rv);
        payButton = findViewById(R.id.dc_dialog_pay_pay);
        if (singleMode) {
            findViewById(R.id.dc_dialog_pay_group).setVisibility(View.GONE);
        }
    }

    /**
     * Asks the selected channel's service for the localized price of this one product. The price
     * text stays unchanged if the service is not found, no prices come back, or the first price is
     * empty.
     */
    private void refreshPrice() {
        String productId = payOrder.getProduct().productId;
        List<String> ids = new ArrayList<>();
        ids.add(productId);
        ISocialPayService pluginsByName = ServiceFinderProxy.findService(ISocialPayService.class, selectedItem.getPayType());
        if (pluginsByName == null) {
            return;
        }
        List<ProductLocalizePrice> priceList = pluginsByName.getProductLocalizePrice(ids);
        if (priceList != null && priceList.size() > 0) {
            String stringAmount = priceList.get(0).price;
            if (!TextUtils.isEmpty(stringAmount)) {
                priceView.setText(stringAmount);
            }
        }
    }

    /**
     * Sets the flag to 3 and shows loading before the lookup; an unknown channel name only ends
     * the loading. Otherwise the notify URL goes to the service's pay delegate when one exists, a
     * request is logged, and the presenter starts the pay with the order's product, role, payload,
     * extras and autoPay.
     */
    private void startPay(String payname) {
        Agl.i("gameSDK>>>: start pay: payName is :" + payname);

        GlobalDefined.code.INTOWEIXINPAYUIFLAG = 3;
        loading();
        ISocialPayService pluginsByName = ServiceFinderProxy.findService(ISocialPayService.class, payname);
        socialPayService = pluginsByName;
        if (pluginsByName == null) {
            finishLoading();
            return;
        }
        if (pluginsByName.getPayDelegate() != null) {
            pluginsByName.getPayDelegate().setNotifyUrl(DianchuSdk.getInstance().getNotifyUrl());
        }
        BehaviorLogger.logRequestWithLoginType(pageId, "", "behavior_0100", selectedItem.getPayType());
        ((SocialPayPresenter) presenter).startSocialPay(
                pluginsByName,
                payOrder.getProduct(),
                payOrder.getRole(),
                payOrder.getPayload(),
                payOrder.getExtras(), autoPay);
    }

    /**
     * For a DcEx, plugin codes 1001 to 1005 and 1007 are shown by this dialog, and any other code
     * goes to the base handler first. The purchase-canceled code and 906003 log the page end,
     * store the error and leave in single mode. Other errors are stored. A handled plugin code
     * with a parseable payload then swaps in a cancel error, dismisses this dialog and posts a
     * tip. Any other code shows a failure toast when pluginCode is at most 0 and leaves in single
     * mode. A non-DcEx is stored, ends single mode and goes to the base handler.
     */
    @Override
    public void accessError(ErrorBean errorBody) {
        Throwable ex = errorBody.throwable;
        ex.printStackTrace();
        int pluginCode = 0;

        if ((ex instanceof DcEx)) {
            DcEx ex2 = (DcEx) ex;
            if (errorBody.pluginCode == 1007 || errorBody.pluginCode == 1005 || errorBody.pluginCode == 1004 ||
                    errorBody.pluginCode == 1003 || errorBody.pluginCode == 1002 || errorBody.pluginCode == 1001) {
                pluginCode = 1;
            }

            if (pluginCode == 0) {
                super.accessError(errorBody);
            }

            if (ex2.getCode() == CONST_ERROR.code_main.pay_platform_purchase_canceled) {
                BehaviorBean beanInfo = new BehaviorBean();
                beanInfo.behavior_id = "behavior_9999";
                beanInfo.page_id = pageId;
                BehaviorLogger.logEnd(beanInfo);
                pendingError = ex;
                exitIfSingle();
                return;
            } else if (ex2.getCode() == 906003) {
                BehaviorBean beanInfo = new BehaviorBean();
                beanInfo.behavior_id = "behavior_9999";
                beanInfo.page_id = pageId;
                BehaviorLogger.logEnd(beanInfo);
                pendingError = ex;
                exitIfSingle();
                return;
            } else {
                pendingError = ex;
            }

            if (pluginCode != 0) {
                String result = ex2.getPluginPayload();
                // If the payload parses to null, nothing more happens here and the stored error
                // stays the DcEx.
                PayResultBean response = JSON.parseObject(result, PayResultBean.class);

                if (response != null) {
                    String cancelMessage = getResources().getString(R.string.sdk_pay_cancel);
                    // The real failure is replaced, so a later delivery to the callback reports a
                    // cancellation.
                    pendingError = IPayService.PayExFactory.PAY_PURCHASE_CANCELED.create(
                            null, null, cancelMessage);
                    DialogManager.getInstance().dismissDialog(this);
                    // Posting to the main handler runs the tip after this call has returned.
                    DianchuSdk.getInstance().getMainHandler().post(() -> {
                        onPayFailed(ex2, response);
                    });
                }
            } else {
                if (errorBody.pluginCode <= 0) {
                    DianchuSdk.getInstance().showToastById(R.string.sdk_pay_failed);
                }
                exitIfSingle();
            }
        } else {
            pendingError = ex;
            exitIfSingle();
            super.accessError(errorBody);
        }
    }

    private void onPayFailed(DcEx ex2, PayResultBean response) {
        showPayFailureTip(ex2, response);
    }

    /**
     * Maps the plugin code to a follow-up. 1007 only shows a toast, 1005 opens tip dialog 3 and
     * 1004 opens dialog type 3. Any other code (1001 to 1003 here) copies the payload's limits
     * into AddictionTipsDialog2 and then picks a dialog by age. Example: age 12 gives
     * behavior_0016 and type 5, while age 16 gives behavior_0017 and type 4.
     */
    private void showPayFailureTip(DcEx ex2, PayResultBean response) {
        BehaviorBean beanInfo = new BehaviorBean();
        beanInfo.page_id = pageId;

        if (ex2.getPluginCode().intValue() == 1007) {
            DianchuSdk.getInstance().showToastById(R.string.sdk_realname_verificationting);
        } else if (ex2.getPluginCode().intValue() == 1005) {
            Agl.i("gameSDK>>>: Pay  failed : code: " + ex2.getPluginCode() + " Jump to vericationfrag");
            beanInfo.behavior_id = "behavior_0014";
            Navigator.showTipDialog(3);

        } else if (ex2.getPluginCode().intValue() == 1004) {
            Agl.i("gameSDK>>>: Pay  failed : code: " + ex2.getPluginCode() + " Jump to addicationtipsfrag");
            beanInfo.behavior_id = "behavior_0015";
            Navigator.showDialogForType(3);

        } else {
            Agl.i("gameSDK>>>: Pay  failed : code: " + ex2.getPluginCode() + " Jump to addicationtipsfrag rechagre limit");
            int age = response.getAge();
            AddictionTipsDialog2.payLimitMax = response.getAll();
            AddictionTipsDialog2.payLimitMin = response.getEvery();
            if (age >= 8 && age < 16) {
                beanInfo.behavior_id = "behavior_0016";
                Navigator.showDialogForType(5);
            } else {
                beanInfo.behavior_id = "behavior_0017";
                Navigator.showDialogForType(4);
            }
        }
        // 1007 sets no behavior id, so no addiction event is started for it.
        if (!TextUtils.isEmpty(beanInfo.behavior_id)) {
            BehaviorLogger.currentEvent = "addiction";
            BehaviorLogger.logStart(beanInfo);
        }
    }

    /**
     * Logs the page end, then sends pendingError to the order's pay callback and clears the
     * callback, so it fires at most once. Outside single mode any stored error becomes a plain
     * cancel first, so only single mode passes the real failure through. After accessSuccess
     * nothing is sent.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        BehaviorBean beanInfo = new BehaviorBean();
        beanInfo.behavior_id = "behavior_9999";
        beanInfo.page_id = pageId;
        BehaviorLogger.logEnd(beanInfo);

        IAwait<PayOrderInfo> callback = DianchuSdk.getInstance().getPayController().getPayCallback();

        if (pendingError != null && callback != null) {
            if (!singleMode) {
                String cancelMessage = getResources().getString(R.string.sdk_pay_cancel);
                pendingError = IPayService.PayExFactory.PAY_PURCHASE_CANCELED.create(
                        null, null, cancelMessage);
            }
            callback.onError(pendingError);
            DianchuSdk.getInstance().getPayController().setPayCallback(null);
        }
    }

    /**
     * In single mode there is no list to return to, so failures end the flow. In list mode the
     * dialog stays open for another choice.
     */
    private void exitIfSingle() {
        if (singleMode) {
            DialogManager.getInstance().exit();
        }
    }

    @Override
    public int getContentView() {
        return R.layout.dc_dialog_pay;
    }

    @Override
    public boolean needsRegister() {
        return true;
    }

    @Override
    public String getPageId() {
        return "page_026";
    }

    @Override
    public boolean interceptBackPressed() {
        return false;
    }

    @Override
    public void accessSuccess(ResponseBean response) {
        // Clearing pendingError first means a later dismiss sends no error to the callback.
        pendingError = null;
        DialogManager.getInstance().exit();
    }

    @Override
    public BasePresenter2 createPresenter() {
        return createPayPresenter();
    }

    public SocialPayPresenter createPayPresenter() {
        return new SocialPayPresenter();
    }

    @Override
    public void onResume() {
        // Does nothing until the presenter has a view and channels exist. Flag 1 is only reset to
        // 0.
        if (presenter == null || ((SocialPayPresenter) presenter).getView() == null) {
            return;
        }
        if (payItems.size() == 0) {
            return;
        }
        if (GlobalDefined.code.INTOWEIXINPAYUIFLAG == 1) {
            GlobalDefined.code.INTOWEIXINPAYUIFLAG = 0;
            return;
        }
        // With flag 3 and weixin selected, single mode with one channel ends loading and exits.
        // List mode instead ends loading, shows a cancel toast and resets the flag, so the toast
        // appears only once.
        if (singleMode && payItems.size() == 1) {
            if (GlobalDefined.code.INTOWEIXINPAYUIFLAG == 3 && "weixin".equals(selectedItem.getPayType())) {
                finishLoading();
                DialogManager.getInstance().exit();
            }
            return;
        }
        if (GlobalDefined.code.INTOWEIXINPAYUIFLAG == 3 && "weixin".equals(selectedItem.getPayType())) {
            finishLoading();
            DianchuSdk.getInstance().showToastById(R.string.sdk_pay_cancel);
            GlobalDefined.code.INTOWEIXINPAYUIFLAG = 0;
        }
    }

    @Override
    public void onActivityForResult(int requestCode, int resultCode, Intent data) {
        super.onActivityForResult(requestCode, resultCode, data);
        // Results reach the last pay service only when it implements ISocialLifecycle.
        if (socialPayService == null) {
            return;
        }
        if (socialPayService instanceof ISocialLifecycle) {
            ((ISocialLifecycle) socialPayService).onActivityResult(DianchuSdk.getInstance().getActivity(), requestCode, resultCode, data);
        }
    }

    /**
     * Back opens the same exit confirmation as the close button.
     */
    @Override
    public void onBackPressed() {
        new ExitPayDialog(DianchuSdk.getInstance().getActivity()).show();
    }

    @Override
    protected void onBackAction() {
        new ExitPayDialog(DianchuSdk.getInstance().getActivity()).show();
    }

    @Override
    public int windowsModel() {
        return 2;
    }
}
