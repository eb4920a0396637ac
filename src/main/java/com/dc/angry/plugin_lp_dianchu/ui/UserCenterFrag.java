/*
 * Shows the signed-in player's account screen: a header with a display name and ID, and a menu
 * list built from a string-array resource. initView looks up the views and picks the layout,
 * initData fills the header and builds the menu, and initEvent wires the clicks, so initView must
 * run before the other two. The menu is first built from cached profile data and then refreshed
 * when the presenter's getUserInfo reply reaches accessSuccess. Region, quick login, plate code
 * and account type decide which entries appear and which can be clicked. A background task then
 * counts pending orders for the order entry's red point.
 */
package com.dc.angry.plugin_lp_dianchu.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.dc.angry.api.bean.service.pay.data.OrderInfo;
import com.dc.angry.api.service.internal.ICustomerInnerService;
import com.dc.angry.plugin_lp_dianchu.AccountLoginManager;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.adapter.UsercenterAdapter;
import com.dc.angry.plugin_lp_dianchu.base.BaseFragment;
import com.dc.angry.plugin_lp_dianchu.bean.UsercenterRvBean;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorLogger;
import com.dc.angry.plugin_lp_dianchu.comm.DCGridLayoutManager;
import com.dc.angry.plugin_lp_dianchu.comm.DCLinearLayoutManager;
import com.dc.angry.plugin_lp_dianchu.comm.DebouncedClickListener;
import com.dc.angry.plugin_lp_dianchu.comm.DebouncedItemClickListener;
import com.dc.angry.plugin_lp_dianchu.db.AppDatabase;
import com.dc.angry.plugin_lp_dianchu.db.GameAccountBean;
import com.dc.angry.plugin_lp_dianchu.dc_plus.dialog.BindSocialDialog;
import com.dc.angry.plugin_lp_dianchu.dc_plus.dialog.IdVerifyDialog;
import com.dc.angry.plugin_lp_dianchu.manager.Navigator;
import com.dc.angry.plugin_lp_dianchu.model.UserCenterModel;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.response.UserNricInfoBean;
import com.dc.angry.plugin_lp_dianchu.widget.UsercenterTitleView;
import com.dc.angry.utils.common.NotchUtils;
import com.dc.angry.utils.common.UIUtils;
import com.dc.angry.utils.common.ViewCalculateUtil;
import com.dc.angry.utils.log.Agl;
import com.dc.angry.utils.sp.PreferManager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 账号信息界面
 */

public class UserCenterFrag extends BaseFragment<UserCenterModel, UserNricInfoBean> {
    private TextView phoneText;
    private TextView uidText;
    private TextView changeAccountButton;
    private TextView tipsView;
    private RecyclerView recyclerView;
    private ConstraintLayout infoLayout;
    private UsercenterTitleView titleView;
    /**
     * Backing list handed to the adapter at construction; every change to it is followed by a
     * notify call on itemAdapter.
     */
    private List<UsercenterRvBean> menuItems;
    private UsercenterAdapter itemAdapter;
    /**
     * Set in initData; when it is null, initData and initEvent return early, so menuItems and
     * itemAdapter are never created.
     */
    private GameAccountBean accountBean;
    /**
     * Filled by applyUserData from the profile's social types and passed to BindSocialDialog when
     * entry type 9 is clicked.
     */
    private ArrayList<String> socialTypeList;
    /**
     * Kept even after it is removed from menuItems, so applyUserData can put the password entry
     * back at position 2.
     */
    private UsercenterRvBean passwordItem;
    /**
     * Static, so it is shared by every instance. onCreate sets it back to true and initData clears
     * it on its first request, so later initData calls in the same lifetime do not request the
     * profile again.
     */
    protected static boolean shouldFetchUserInfo = true;
    /**
     * Becomes true once the profile reply arrives, or at once under quick login; until then clicks
     * on entry types 0 and 1 are ignored.
     */
    private boolean userInfoLoaded;

    /**
     * Indexed by the numeric click type: type 7 picks index 7, the consumption-order icon. Types
     * 11 and 12 share the agreement icon with type 4.
     */
    private final int[] iconResources = {
            R.mipmap.dc_user_idcard,
            R.mipmap.dc_user_phone,
            R.mipmap.dc_user_password,
            R.mipmap.dc_user_delete,
            R.mipmap.dc_user_agreement,
            R.mipmap.dc_user_secrecy,
            R.mipmap.dc_user_help,
            R.mipmap.dc_user_consumption_order,
            R.mipmap.dc_user_email,
            R.mipmap.dc_user_social,
            R.mipmap.dc_user_exit_login,
            R.mipmap.dc_user_agreement,
            R.mipmap.dc_user_agreement,
    };

    @Override
    public UserCenterModel getModelP() {
        return new UserCenterModel(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shouldFetchUserInfo = true;
    }

    @Override
    protected void initData() {
        // With no signed-in game account the screen stays unfilled, and initEvent skips its wiring
        // too.
        accountBean = DianchuSdk.getInstance().getGameAccount();
        if (accountBean == null) {
            return;
        }
        menuItems = new ArrayList<>();
        itemAdapter = new UsercenterAdapter(getContext(), menuItems, R.layout.item_usercenter_rv, orientation);
        recyclerView.setAdapter(itemAdapter);

        // Chooses the header label by account type. Type "-2", or an unknown type with an empty
        // user name, shows the masked uid instead, for example uid "12345678" becomes "DC345678".
        String accountType = accountBean.getType();
        if ("100".equals(accountType)) {
            phoneText.setText(accountBean.getPhoneNum());
        } else if ("1002".equals(accountType) || "1003".equals(accountType)) {
            phoneText.setText(accountBean.getAccount());
        } else if ("-2".equals(accountType)) {
            phoneText.setText(maskUid(accountBean.getUid()));
        } else {
            String userName = accountBean.getUser_name();
            if (TextUtils.isEmpty(userName)) {
                phoneText.setText(maskUid(accountBean.getUid()));
            } else {
                phoneText.setText(userName);
            }
        }
        uidText.setText(MessageFormat.format("ID: {0}", accountBean.getUid()));

        // Builds the menu before the network request is sent, so cached profile data is shown at
        // once and later overwritten by accessSuccess.
        loadMenuItems();

        // Quick-login sessions never request the profile; loadMenuItems marks them as loaded
        // instead.
        if (shouldFetchUserInfo && !DianchuSdk.getInstance().isQuickLogin()) {
            shouldFetchUserInfo = false;
            presenter.getUserInfo(accountBean.getLonge_token(), pageId);
        }
    }

    @Override
    protected void initView() {
        titleView = findViewById(R.id.frag_usercenter_title);
        tipsView = findViewById(R.id.act_usercenter_tips);
        ViewCalculateUtil.setTextSize(tipsView, 24);
        ViewCalculateUtil.setViewLayoutParam(tipsView, -1, -2, 0, 0, 0, 0);
        tipsView.setMinHeight(UIUtils.getUIUtils().getHeight(50));

        infoLayout = findViewById(R.id.act_usercenter_info);

        ImageView icon = findViewById(R.id.act_usercenter_icon);
        ViewCalculateUtil.setViewLayoutParam(icon, 76, 19, 30, 52, 0);

        phoneText = findViewById(R.id.act_usercenter_phone);
        ViewCalculateUtil.setTextSize(phoneText, 26);
        ViewCalculateUtil.setViewLayoutParam(phoneText, 0, 2, 28, 10);

        uidText = findViewById(R.id.act_usercenter_uid);
        ViewCalculateUtil.setTextSize(uidText, 24);
        ViewCalculateUtil.setViewLayoutParam(uidText, 2, 0, 28, 10);

        changeAccountButton = findViewById(R.id.act_usercenter_change_account);
        ViewCalculateUtil.setTextSize(changeAccountButton, 26);
        ViewCalculateUtil.setViewLayoutParam(changeAccountButton, -2, 56, 0, 0, 31, 45);
        ViewCalculateUtil.setViewPadding(changeAccountButton, 0, 0, 15, 15);
        changeAccountButton.setText(getStringFromRes(R.string.sdk_usercenter_changer_account_btn));

        // Must be found before onScreenConfigChanged, which sets its layout manager.
        recyclerView = findViewById(R.id.act_usercenter_rv);

        onScreenConfigChanged();

        // Under quick login the account header and binding tip are hidden.
        if (DianchuSdk.getInstance().isQuickLogin()) {
            infoLayout.setVisibility(View.GONE);
            tipsView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onScreenConfigChanged() {
        // Compares the scaled width of 450 design units with half the screen's pixel width. For
        // example, if getWidth(450) gives 600 on a 1400-pixel-wide screen, 600 < 700, so a
        // landscape device gets the two-column grid.
        boolean isWideScreen = UIUtils.getUIUtils().getWidth(450)
                < ((float) getResources().getDisplayMetrics().widthPixels) / 2;

        if (isWideScreen && orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // The wide landscape layout uses two columns and a plain 80-unit title bar with no
            // status bar area.
            recyclerView.setLayoutManager(new DCGridLayoutManager(getContext(), 2, true));

            titleView.setStatusBarVisible(false);
            ViewCalculateUtil.setViewGroupLayoutParam(titleView, -1, 80);

            ViewCalculateUtil.setViewLayoutParam(infoLayout, -1, 152, 20, 0, 31, 31);
            ViewCalculateUtil.setViewLayoutParam(recyclerView, 19, 0, 31, 31);
            changeAccountButton.setMinWidth(UIUtils.getUIUtils().getWidth(196));
        } else {
            recyclerView.setLayoutManager(new DCLinearLayoutManager(getContext(), true));
            // Posted with a 10 ms delay, so the title bar is resized after the current layout pass
            // instead of inside this call.
            recyclerView.postDelayed(this::adjustTitleBar, 10L);

            ViewCalculateUtil.setViewLayoutParam(infoLayout, -1, 196, 30, 0, 25, 25);
            ViewCalculateUtil.setViewLayoutParam(recyclerView, 19, 0, 25, 25);
        }
        // On the first call from initView the adapter may not exist yet.
        if (itemAdapter != null) {
            itemAdapter.notifyDataSetChanged();
        }
    }

    /**
     * On a notch screen, the title bar shows its status-bar area and grows by the system bar
     * height, for example 80 + that height; otherwise it stays 80.
     */
    private void adjustTitleBar() {
        int statusBarHeight = UIUtils.getUIUtils().getSystemBarHeight(mContext);
        boolean isNotchScreen = NotchUtils.hasNotchScreen(getActivity());

        titleView.setStatusBarVisible(isNotchScreen);
        if (isNotchScreen) {
            ViewCalculateUtil.setViewGroupLayoutParam(titleView, -1, statusBarHeight + 80);
        } else {
            ViewCalculateUtil.setViewGroupLayoutParam(titleView, -1, 80);
        }
    }

    @Override
    protected void initEvent() {
        // itemAdapter is only created when an account exists, so there is nothing to wire without
        // one.
        if (accountBean == null) {
            return;
        }

        changeAccountButton.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6041") {
            @Override
            public void onViewClick(View v) {
                // Ends this page's behaviour log and closes the hosting activity before any login
                // prompt is shown.
                BehaviorLogger.logPageEnd(pageId);
                if (getActivity() != null) {
                    getActivity().finish();
                }
                // The login dialog is only queued while the SDK's activity is alive; otherwise the
                // event is only logged.
                if (!DianchuSdk.activityDestroyed) {
                    BehaviorLogger.currentEvent = "login";
                    BehaviorLogger.logStartPage(pageId, "behavior_0000");
                    DianchuSdk.getInstance().notifyAddiction(1);
                    Handler handler = DianchuSdk.getInstance().getMainHandler();
                    // Posting to the main handler runs the login dialog after this click handler
                    // and the finish call have returned.
                    handler.post(Navigator::showLoginDialog);
                } else {
                    Agl.e("dianchuSDK>>>: activity is destory....");
                }
            }
        });
        titleView.findViewById(R.id.view_back)
                .setOnClickListener(new DebouncedClickListener(pageId, "behavior_0500") {
                    @Override
                    public void onViewClick(View v) {
                        onBackPressed();
                    }
                });
        itemAdapter.setItemClickListener(new DebouncedItemClickListener() {
            @Override
            protected void handleItemClick(ViewGroup parent, View view, Object data, int position) {
                onItemClick(parent, view, (UsercenterRvBean) data, position);
            }

            protected void onItemClick(ViewGroup parent, View view, UsercenterRvBean item, int position) {
                // Entries set to not clickable by applyUserData or by the order count are ignored
                // here.
                if (!item.itemIsClickable) {
                    return;
                }
                if ("0".equals(item.clickType)) {
                    // ID verification needs the profile first; its dialog reloads the profile
                    // through reloadUserInfo when it calls back.
                    if (!userInfoLoaded) {
                        return;
                    }
                    BehaviorLogger.logClick(pageId, "behavior_6063");
                    new IdVerifyDialog(mContext, 4, R.style.MyDialog,
                            this::reloadUserInfo).show();
                } else if ("1".equals(item.clickType)) {
                    // Phone binding only reacts in mainland China and only after the profile has
                    // loaded; elsewhere the click does nothing.
                    if (DianchuSdk.getInstance().isChineseMainland()) {
                        if (!userInfoLoaded) {
                            return;
                        }
                        BehaviorLogger.logClick(pageId, "behavior_6042");
                        Navigation.findNavController(view)
                                .navigate(R.id.action_usercenter_to_bindPhone);
                    }
                } else if ("2".equals(item.clickType)) {
                    // Both branches log the same event and differ only in the navigation
                    // destination for the region.
                    if (DianchuSdk.getInstance().isChineseMainland()) {
                        BehaviorLogger.logClick(pageId, "behavior_6043");
                        Navigation.findNavController(view)
                                .navigate(R.id.action_usercenter_to_updatePassword);
                    } else {
                        BehaviorLogger.logClick(pageId, "behavior_6043");
                        Navigation.findNavController(view)
                                .navigate(R.id.action_usercenter_to_updatePasswordAbroad);
                    }
                } else if ("3".equals(item.clickType)) {
                    BehaviorLogger.logClick(pageId, "behavior_6044");
                    if (DianchuSdk.getInstance().isChineseMainland()) {
                        Navigation.findNavController(view)
                                .navigate(R.id.action_usercenter_to_mainlandCancellation);
                    } else {
                        Navigation.findNavController(view)
                                .navigate(R.id.action_usercenter_to_overseasCancellation);
                    }
                } else if ("4".equals(item.clickType)) {
                    BehaviorLogger.logClick(pageId, "behavior_6045");
                    AccountLoginManager.showUserAgreement(getActivity());
                } else if ("5".equals(item.clickType)) {
                    BehaviorLogger.logClick(pageId, "behavior_6046");
                    AccountLoginManager.showPrivacyPolicy(getActivity());
                } else if ("6".equals(item.clickType)) {
                    BehaviorLogger.logClick(pageId, "behavior_6047");
                    DianchuSdk.getInstance().showCustomerService();
                } else if ("7".equals(item.clickType)) {
                    BehaviorLogger.logClick(pageId, "behavior_6048");
                    Navigation.findNavController(view)
                            .navigate(R.id.action_usercenter_to_consumptionOrder);
                } else if ("8".equals(item.clickType)) {
                    BehaviorLogger.logClick(pageId, "behavior_6049");
                    Navigation.findNavController(view)
                            .navigate(R.id.action_usercenter_to_bindEmail);
                } else if ("9".equals(item.clickType)) {
                    BehaviorLogger.logClick(pageId, "behavior_6050");
                    new BindSocialDialog(getActivity(), R.style.MyDialog, socialTypeList,
                            0, accountBean.getLonge_token(), this::reloadUserInfoAfterSocial).show();
                } else if ("10".equals(item.clickType)) {
                    // Unlike the change-account button, this path stores a logout flag and posts
                    // the login dialog without checking whether the SDK activity has been
                    // destroyed.
                    PreferManager.set("dc_logout_btn_flag", true);
                    BehaviorLogger.logClick(pageId, "behavior_6066");
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                    DianchuSdk.getInstance().notifyAddiction(1);
                    Handler handler = DianchuSdk.getInstance().getMainHandler();
                    handler.post(Navigator::showLoginDialog);
                } else if ("11".equals(item.clickType)) {
                    AccountLoginManager.showPlayerPartyList(getActivity());
                } else if ("12".equals(item.clickType)) {
                    AccountLoginManager.showThirdPartyList(getActivity());
                }
            }

            // Both reload callbacks send the same request; the reply comes back through
            // accessSuccess.
            private void reloadUserInfo() {
                presenter.getUserInfo(accountBean.getLonge_token(), pageId);
            }

            private void reloadUserInfoAfterSocial() {
                presenter.getUserInfo(accountBean.getLonge_token(), pageId);
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.frag_usercenter;
    }

    @Override
    public void accessSuccess(ResponseBean<UserNricInfoBean> responseBean) {
        super.accessSuccess(responseBean);
        // An empty menu, either not built yet or everything filtered out, means there are no
        // entries to update.
        if (menuItems.size() == 0) {
            return;
        }
        // Set before the body check, so clicks are unlocked even when the reply carries no data.
        userInfoLoaded = true;
        UserNricInfoBean bean = responseBean.body;
        if (bean != null && bean.getData() != null) {
            applyUserData(bean.getData());
        }
    }

    /**
     * Each resource string has the form title-type, for example "title-7" gives clickType "7".
     * Entries are then dropped by a chain of filters, and those that remain are added in resource
     * order.
     */
    private void loadMenuItems() {
        menuItems.clear();
        // The list is cleared first, so a detached fragment ends up with an empty menu.
        if (getActivity() == null) {
            return;
        }

        String[] itemsConfig = getStringArrayFromRes(
                DianchuSdk.getInstance().isChineseMainland()
                        ? R.array.zh_center_item
                        : R.array.overseas_center_item
        );
        // Cached profile data is read only for non-quick-login sessions; it decides between
        // applyUserData and a plain refresh at the end.
        UserNricInfoBean.DataEntity data = null;
        if (!DianchuSdk.getInstance().isQuickLogin()) {
            data = DianchuSdk.getInstance().getUserNricInfo();
        }

        for (String raw : itemsConfig) {
            UsercenterRvBean item = new UsercenterRvBean();
            String[] parts = raw.split("-");
            item.title = parts[0];
            item.clickType = parts[1];

            // Quick login marks the profile as loaded and hides types 0, 1, 2, 7, 8 and 10.
            if (DianchuSdk.getInstance().isQuickLogin()) {
                userInfoLoaded = true;
                if ("0".equals(item.clickType) || "1".equals(item.clickType)
                        || "2".equals(item.clickType) || "7".equals(item.clickType)
                        || "8".equals(item.clickType) || "10".equals(item.clickType)) {
                    continue;
                }
            }

            // Plate-code mode hides types 0, 3, 4, 5, 7, 8, 11 and 12.
            if (DianchuSdk.getInstance().isPlateCode()
                    && ("0".equals(item.clickType) || "3".equals(item.clickType)
                    || "4".equals(item.clickType) || "5".equals(item.clickType)
                    || "7".equals(item.clickType) || "8".equals(item.clickType)
                    || "11".equals(item.clickType) || "12".equals(item.clickType))) {
                continue;
            }

            if ("0".equals(item.clickType)) {
                continue;
            }

            // Email entry rule. For game 104 it shows only outside mainland China on a "1002"
            // account; otherwise it shows when email login or account login is on. For example,
            // game 104 in mainland China always hides it.
            if ("8".equals(item.clickType)
                    && !(DianchuSdk.getInstance().isGameId104()
                            ? (!DianchuSdk.getInstance().isChineseMainland()
                                    && "1002".equals(accountBean.getType()))
                            : (DianchuSdk.getInstance().isEmailLogin()
                                    || DianchuSdk.getInstance().isAccountLogin()))) {
                continue;
            }

            // The social entry needs at least one social login service.
            if ("9".equals(item.clickType)
                    && DianchuSdk.getInstance().getSocialLoginServices().size() == 0) {
                continue;
            }

            // Account cancellation is always shown in mainland China; elsewhere only when the SDK
            // enables it.
            if ("3".equals(item.clickType) && !DianchuSdk.getInstance().isChineseMainland()
                    && !DianchuSdk.getInstance().isAccountCancellationEnabled()) {
                continue;
            }

            try {
                // A click type that is not a number, or has no matching array slot, throws here
                // and leaves iconRes unset.
                item.iconRes = iconResources[Integer.parseInt(item.clickType)];
            } catch (Exception e) {
                // no icon for a click type without a matching entry
            }

            item.rightText = "";

            // The order entry is hidden in mainland China, when the SDK is not enabled, or when
            // there are no social pay services. This check comes after the icon step but still
            // before the entry is added.
            if ("7".equals(item.clickType)
                    && (DianchuSdk.getInstance().isChineseMainland()
                            || (!DianchuSdk.getInstance().isEnabled())
                        || (DianchuSdk.getInstance().getSocialPayServices().size() == 0))) {
                continue;
            }

            // Remembered before the customer-service filter, so passwordItem points at the entry
            // even if applyUserData later removes it.
            if ("2".equals(parts[1])) {
                passwordItem = item;
            }

            if ("6".equals(item.clickType)) {
                ICustomerInnerService service = DianchuSdk.getInstance().getCustomerInnerService();
                // Customer service is hidden when no service exists or its extra value is
                // "dianChu".
                if (service == null || "dianChu".equals(service.getCustomerExtra())) {
                    continue;
                }
            }
            menuItems.add(item);
        }

        if (data != null) {
            applyUserData(data);
        } else {
            itemAdapter.notifyDataSetChanged();
        }

        if (!DianchuSdk.getInstance().isEnabled()) {
            return;
        }

        if (DianchuSdk.getInstance().isQuickLogin()) {
            return;
        }

        // refreshOrderRedPoint is the background task, and its count is passed to a callback that
        // marks the order entry and refreshes only that row.
        DianchuSdk.getInstance().runInBackground(
                this::refreshOrderRedPoint,
                count -> notifyItemChangedAt(applyOrderRedPoint(count))
        );
    }

    /**
     * Returns 0 in mainland China without querying. Otherwise it stores the eligible orders in the
     * SDK and returns how many there are.
     */
    private Integer refreshOrderRedPoint() {
        if (DianchuSdk.getInstance().isChineseMainland()) {
            return 0;
        }
        List<OrderInfo> pendingOrders = DianchuSdk.getInstance().getOrderInfosIfEligible();
        DianchuSdk.getInstance().setOrderInfos(pendingOrders);
        return pendingOrders.size();
    }

    /**
     * Finds the first type-7 entry, makes it clickable, and returns its position. If there is
     * none, the index ends equal to the list size and is returned as is.
     */
    private int applyOrderRedPoint(int pendingCount) {
        int index = 0;
        UsercenterRvBean orderItem = null;
        for (UsercenterRvBean item : menuItems) {
            if ("7".equals(item.clickType)) {
                item.itemIsClickable = true;
                orderItem = item;
                break;
            }
            index++;
        }
        if (orderItem == null) {
            return index;
        }
        // For example, 3 pending orders show a red point with the text "3", while 0 clears both.
        if (pendingCount > 0) {
            orderItem.isShowRedPoint = true;
            orderItem.rightText = String.valueOf(pendingCount);
        } else {
            orderItem.isShowRedPoint = false;
            orderItem.rightText = "";
        }
        return index;
    }

    private void notifyItemChangedAt(Integer index) {
        itemAdapter.notifyItemChanged(index);
    }

    /**
     * Applies profile data in three steps: the binding tip, then each entry's right-side text,
     * clickability and arrow, then whether the password entry stays. It ends with a full list
     * refresh.
     */
    private void applyUserData(UserNricInfoBean.DataEntity data) {
        String phone = data.getPhone();
        ArrayList<String> socialTypes = data.getSocial_type_list();
        if (socialTypes == null) {
            socialTypes = new ArrayList<>();
        }
        String email = data.getEmail();
        String accountLabel = AccountLoginManager.getPrimaryMail(data);

        // The tip asks the user to bind something when nothing is bound. Mainland China checks the
        // phone and overseas checks the email, and both also check social types and the primary
        // mail label.
        if (DianchuSdk.getInstance().isChineseMainland()) {
            if (TextUtils.isEmpty(phone)
                    && socialTypes.size() <= 0
                    && TextUtils.isEmpty(accountLabel)) {
                tipsView.setVisibility(View.VISIBLE);
            } else {
                tipsView.setVisibility(View.GONE);
            }
        } else {
            if (TextUtils.isEmpty(email)
                    && socialTypes.size() <= 0
                    && TextUtils.isEmpty(accountLabel)) {
                tipsView.setVisibility(View.VISIBLE);
            } else {
                tipsView.setVisibility(View.GONE);
            }
        }

        // A "-2" account with no social login services never shows the tip.
        if ("-2".equals(accountBean.getType())
                && DianchuSdk.getInstance().getSocialLoginServices().size() == 0) {
            tipsView.setVisibility(View.GONE);
        }

        for (UsercenterRvBean item : menuItems) {
            item.rightIconIsShow = true;
            if ("0".equals(item.clickType)) {
                // An extra-bonus value of 1 marks verification as done and locks the entry. Any
                // other value leaves it open.
                if (data.getIs_extra_bonus() == 1) {
                    item.rightText = getStringFromRes(R.string.sdk_id_verification_is_ok);
                    item.itemIsClickable = false;
                    item.rightIconIsShow = false;
                } else {
                    item.rightText = getStringFromRes(R.string.sdk_id_verification_is_failed);
                    item.itemIsClickable = true;
                    item.rightIconIsShow = true;
                }
            } else if ("8".equals(item.clickType)) {
                // Game 104 shows the raw email; other games show the primary mail label from
                // AccountLoginManager. Either one locks the entry once it is present.
                if (DianchuSdk.getInstance().isGameId104()) {
                    if (TextUtils.isEmpty(email)) {
                        item.itemIsClickable = true;
                        item.rightIconIsShow = true;
                        item.rightText = getStringFromRes(R.string.sdk_is_not_bind);
                    } else {
                        item.itemIsClickable = false;
                        item.rightIconIsShow = false;
                        item.rightText = email;
                    }
                } else {
                    if (TextUtils.isEmpty(accountLabel)) {
                        item.itemIsClickable = true;
                        item.rightIconIsShow = true;
                        item.rightText = getStringFromRes(R.string.sdk_is_not_bind);
                    } else {
                        item.itemIsClickable = false;
                        item.rightIconIsShow = false;
                        item.rightText = accountLabel;
                    }
                }
            } else if ("1".equals(item.clickType)) {
                if (!TextUtils.isEmpty(phone)) {
                    item.itemIsClickable = false;
                    item.rightText = phone;
                    item.rightIconIsShow = false;
                    // A bound phone is also written to the stored account, so the header and later
                    // sessions see it.
                    accountBean.setPhoneNum(phone);
                    AppDatabase.getInstance().getAccountDao().updateAccount(accountBean);
                } else {
                    item.itemIsClickable = true;
                    item.rightText = getStringFromRes(R.string.sdk_is_not_bind);
                    item.rightIconIsShow = true;
                }
            } else if ("9".equals(item.clickType)) {
                ArrayList<String> list = data.getSocial_type_list();
                if (list != null && list.size() > 0) {
                    // Binding at least one social type turns the entry into a manage button with a
                    // background view. With none, only the right text changes.
                    socialTypeList = list;
                    item.rightText = getStringFromRes(R.string.dc_user_center_social_manager);
                    item.rightIconIsShow = false;
                    item.itemIsClickable = true;
                    item.isShowRightBgView = true;
                } else {
                    item.rightText = getStringFromRes(R.string.sdk_is_not_bind);
                }
            }
        }

        if (!DianchuSdk.getInstance().isChineseMainland()) {
            // Outside mainland China, registry types 1 and 3 keep the password entry. If it was
            // removed by an earlier call, it goes back at index 2.
            boolean hasPassword = data.getRegistry_type() == 1
                    || data.getRegistry_type() == 3;
            if (!hasPassword) {
                menuItems.remove(passwordItem);
            } else if (!menuItems.contains(passwordItem)) {
                menuItems.add(2, passwordItem);
            }
        } else {
            String accountType = accountBean.getType();
            // In mainland China a "100" account keeps the entry only with account login or a
            // password still to set, "1002" only with a bound phone, and other types never.
            if ("100".equals(accountType)) {
                if (!(DianchuSdk.getInstance().isAccountLogin())
                        && !(DianchuSdk.getInstance().isNeedSetPassword())) {
                    menuItems.remove(passwordItem);
                }
            } else if ("1002".equals(accountType)) {
                if (TextUtils.isEmpty(phone)) {
                    menuItems.remove(passwordItem);
                }
            } else {
                menuItems.remove(passwordItem);
            }
        }
        itemAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityForResult(int requestCode, int resultCode, Intent data) {
        super.onActivityForResult(requestCode, resultCode, data);
        // This result code makes the screen request the profile again.
        if (resultCode == 10030) {
            presenter.getUserInfo(accountBean.getLonge_token(), pageId);
        }
    }

    @Override
    public void onBackPressed() {
        BehaviorLogger.logPageEnd(pageId);
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Keeps the last six characters of the uid after "DC"; a uid shorter than six characters makes
     * substring throw.
     */
    private String maskUid(String uid) {
        return "DC" + uid.substring(uid.length() - 6);
    }

    @Override
    public String getPageId() {
        return "page_021";
    }

    @Override
    protected boolean isFixedSizeLayout() {
        return false;
    }

    @Override
    public boolean interceptBackPressed() {
        return true;
    }
}
