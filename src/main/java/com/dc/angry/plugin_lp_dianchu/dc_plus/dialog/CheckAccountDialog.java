/*
 * Shows the locally stored game accounts in a collapsible list so the user can pick one and log
 * back in with it. initView decides whether the list gets an extra footer row and binds the views.
 * initData builds the adapter over the shared accounts list and starts a background load.
 * initEvent wires the clicks and uses the adapter that initData creates, so the three must run in
 * that order. selectedAccount and listExpanded are the shared state: list clicks, deletions and
 * the header toggle change them, and refreshSelection redraws the header from them.
 */
package com.dc.angry.plugin_lp_dianchu.dc_plus.dialog;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.adapter.AccountAdapter;
import com.dc.angry.plugin_lp_dianchu.base.BaseDialog3;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorLogger;
import com.dc.angry.plugin_lp_dianchu.bean.SocialLoginBean;
import com.dc.angry.plugin_lp_dianchu.comm.DebouncedClickListener;
import com.dc.angry.plugin_lp_dianchu.comm.DebouncedItemClickListener;
import com.dc.angry.plugin_lp_dianchu.db.AppDatabase;
import com.dc.angry.plugin_lp_dianchu.db.GameAccountBean;
import com.dc.angry.plugin_lp_dianchu.dc_plus.presenter.GameAccountPresenter;
import com.dc.angry.plugin_lp_dianchu.manager.DialogManager;
import com.dc.angry.plugin_lp_dianchu.manager.Navigator;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.widget.DCAccountView;
import com.dc.angry.utils.common.DateUtil;
import com.dc.angry.widget.DCConstraintLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CheckAccountDialog extends BaseDialog3<GameAccountPresenter, GameAccountBean> {

    private RecyclerView accountList;
    private AccountAdapter adapter;
    private ImageView logoView;
    private TextView loginButton;
    private TextView helpButton;
    private TextView moreLoginButton;
    private DCAccountView accountView;
    private ISocialLoginService socialLoginService;

    /**
     * True while the account list is shown below the header; refreshSelection also uses it to pick
     * the up or down arrow.
     */
    private boolean listExpanded;

    /**
     * Set in initView. It adds one footer row to the adapter and counts as one extra row in
     * updateListHeight.
     */
    private boolean hasFooter;

    /**
     * Backing list handed to the adapter. Items are added and removed in place, so the adapter
     * sees changes once notifyDataSetChanged is called.
     */
    private List<GameAccountBean> accounts;
    /**
     * Account shown in the header and used by the login button. It stays null until the load
     * returns at least one account, and the header toggle and login button do nothing while it is
     * null.
     */
    private GameAccountBean selectedAccount;

    @Override
    public GameAccountPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initEvent() {
        helpButton.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6032_2") {
            @Override
            public void onViewClick(View v) {
                DianchuSdk.getInstance().showCustomerService();
            }
        });

        accountView.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6032") {
            @Override
            public void onViewClick(View v) {
                if (selectedAccount == null) {
                    return;
                }
                // Flips the list, redraws the header arrow to match, then rebinds every row.
                listExpanded = !listExpanded;
                accountList.setVisibility(listExpanded ? View.VISIBLE : View.GONE);
                refreshSelection();
                adapter.notifyDataSetChanged();
            }
        });

        adapter.setItemClickListener(new DebouncedItemClickListener(100L) {
            @Override
            public void handleItemClick(ViewGroup parent, View itemView, Object data, int position) {
                onItemClick(parent, itemView, (GameAccountBean) data, position);
            }

            // Picking a row collapses the list and makes that account the header's account.
            // listExpanded is cleared before refreshSelection, so the header shows the down arrow.
            public void onItemClick(ViewGroup parent, View itemView, GameAccountBean data, int position) {
                accountList.setVisibility(View.GONE);
                listExpanded = false;
                selectedAccount = data;
                refreshSelection();
            }
        });

        adapter.setListener(new AccountAdapter.OnAccountActionListener() {
            @Override
            public void onDeleteAccount(int position, GameAccountBean bean) {
                // Deletion waits for the confirmation dialog, whose callback carries true for
                // confirm and false for cancel.
                DialogManager.getInstance().showDialog(new DeleteAccountDialog(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean selected) {
                        confirmDelete(bean, position, selected);
                    }
                }));

            }

            // Marks the row deleted in the database rather than removing it, then updates the
            // in-memory list. With a single account left, it sends the user to the login dialog
            // and leaves the list untouched. If the deleted account is the selected one, selection
            // moves to the next row, or to the previous row when it was last. For example, with
            // [A, B, C], deleting selected C at position 2 selects B, and deleting selected A at
            // position 0 also selects B.
            private void confirmDelete(GameAccountBean bean, int position, Boolean selected) {
                if (!selected) {
                    return;
                }
                bean.setDelete(true);
                AppDatabase.getInstance().getAccountDao().updateAccount(bean);

                if (accounts.size() == 1) {
                    Navigator.showLoginDialog();
                    return;
                } else if (selectedAccount == bean) {
                    if (position == accounts.size() - 1) {
                        selectedAccount = accounts.get(position - 1);
                    } else {
                        selectedAccount = accounts.get(position + 1);
                    }
                    refreshSelection();
                }

                // Removal comes after the neighbour is read, so that position still indexes the
                // unchanged list.
                accounts.remove(bean);
                updateListHeight();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onAddAccount() {
                BehaviorLogger.logBusinessJumpPage(CheckAccountDialog.this.pageId, "behavior_01303");
                DialogManager.getInstance().showDialog(new LoginDialog());
            }
        });

        moreLoginButton.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6031") {
            @Override
            public void onViewClick(View v) {
                Navigator.showLoginDialogWithFlag(false);
            }
        });

        loginButton.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6030") {
            @Override
            public void onViewClick(View v) {
                loginSelectedAccount();
            }
        });
    }

    @Override
    protected void initData() {
        // A fresh list on every call, filled later by onAccountsLoaded when the background load
        // returns.
        accounts = new ArrayList<>();
        adapter = new AccountAdapter(context, accounts, R.layout.dc_item_check_account);

        // Relies on hasFooter, which initView has already computed.
        if (hasFooter) {
            adapter.addExtraViewType(R.layout.dc_item_check_account_footer);
        }

        accountList.setLayoutManager(new LinearLayoutManager(context));
        accountList.setAdapter(adapter);

        loadAccounts();
    }

    @Override
    protected void initView() {
        // On the Chinese mainland the footer also appears when the SDK reports that a password
        // still needs setting; elsewhere only account login enables it.
        if (DianchuSdk.getInstance().isChineseMainland()) {
            hasFooter = DianchuSdk.getInstance().isNeedSetPassword() || DianchuSdk.getInstance().isAccountLogin();
        } else {
            hasFooter = DianchuSdk.getInstance().isAccountLogin();
        }

        accountView = (DCAccountView) findViewById(R.id.dc_dialog_check_account_info);
        accountView.setUpOrDeleteIcon(R.mipmap.dc_icon_down, false);

        helpButton = (TextView) findViewById(R.id.dc_dialog_check_account_help);
        DianchuSdk.getInstance().setupCustomerLink(helpButton);

        moreLoginButton = (TextView) findViewById(R.id.dc_dialog_check_account_more_login);

        loginButton = (TextView) findViewById(R.id.dc_dialog_check_account_login);

        accountList = (RecyclerView) findViewById(R.id.dc_dialog_check_account_rv);

        logoView = (ImageView) findViewById(R.id.dc_dialog_check_account_logo);
        // Outside the Chinese mainland the logo resource is replaced; on the mainland the layout's
        // own image stays.
        if (!DianchuSdk.getInstance().isChineseMainland()) {
            logoView.setImageResource(R.mipmap.dc_logo);
        }

        setupMoreLoginLink();
    }

    @Override
    public int getContentView() {
        return R.layout.dc_dialog_check_account;
    }

    @Override
    public void accessSuccess(ResponseBean<GameAccountBean> response) {
        DianchuSdk.getInstance().reset();
    }

    /**
     * The database query runs through runInBackground, and its result is handed to
     * onAccountsLoaded in the second lambda.
     */
    private void loadAccounts() {
        DianchuSdk.getInstance().runInBackground(
                () -> {
                    return queryAccounts();
                },
                (list) -> {
                    onAccountsLoaded(list);
                }
        );
    }

    /**
     * Flags only the first returned row as isCommAccount, which the header shows as a label. A
     * null or empty result is returned as is.
     */
    private List queryAccounts() {
        List<GameAccountBean> localAccounts = AppDatabase.getInstance().getAccountDao().getAccountByTimeSort();
        if (localAccounts != null && localAccounts.size() > 0) {
            localAccounts.get(0).isCommAccount = true;
        }

        return localAccounts;
    }

    /**
     * Returns early if initData has not built the adapter. On a non-empty result the first account
     * becomes the selection, the same row queryAccounts flagged, and the list height is sized to
     * the row count.
     */
    private void onAccountsLoaded(List list) {
        if (adapter == null) {
            return;
        }

        accounts.addAll(list);
        adapter.notifyDataSetChanged();

        if (accounts == null || accounts.size() <= 0) {
            return;
        }

        selectedAccount = accounts.get(0);
        refreshSelection();
        updateListHeight();
    }

    /**
     * Updates the header's icon, label and arrow at once, then posts the text update to the main
     * handler. updateAccountInfo reads selectedAccount when it runs, so it shows whichever account
     * is selected at that moment.
     */
    private void refreshSelection() {
        if (selectedAccount == null) {
            return;
        }

        accountView.setLeftIconRes(selectedAccount.resId);
        accountView.setCommAccountLabel(selectedAccount.isCommAccount);
        accountView.setUpOrDeleteIcon(listExpanded ? R.mipmap.dc_icon_up : R.mipmap.dc_icon_down, false);

        DianchuSdk.getInstance().getMainHandler().post(() -> {
            updateAccountInfo();
        });
    }

    /**
     * Builds the header's last-login text and account text. A login in an earlier calendar year
     * shows the full yyyy-MM-dd date, one within the past 24 hours shows minutes or hours, and
     * anything else in the current year shows MM-dd. A future timestamp gives a negative diff and
     * falls to the MM-dd branch when it is in the current year.
     */
    private void updateAccountInfo() {
        String currentYear = DateUtil.year();
        String recordYear = DateUtil.year(selectedAccount.getLast_login_time());
        long diff = System.currentTimeMillis() - selectedAccount.getLast_login_time();
        if (!currentYear.equals(recordYear)) {
            Date date = new Date(selectedAccount.getLast_login_time());
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

            String strValue = getStringFromRes(R.string.sdk_check_account_d);
            accountView.setTimeStr(String.format(strValue, format.format(date)));
        } else if (diff >= 0 && diff <= 1000 * 60 * 60 * 24) {
            // Holds elapsed hours, diff divided by 3,600,000 ms. A 30-minute gap gives 0.5 and is
            // shown as (int)(0.5*60) = 30 minutes; a 5.5-hour gap gives 5.5 and is shown as 5
            // hours.
            float delMinute = diff / (1000f * 60 * 60);
            if (delMinute < 1) {
                String strValue = getStringFromRes(R.string.sdk_check_account_m);
                accountView.setTimeStr(String.format(strValue, String.valueOf((int) (delMinute * 60))));
            } else {
                String strValue = getStringFromRes(R.string.sdk_check_account_h);
                accountView.setTimeStr(String.format(strValue, String.valueOf((int) delMinute)));
            }
        } else {
            Date date = new Date(selectedAccount.getLast_login_time());
            SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.getDefault());

            String strValue = getStringFromRes(R.string.sdk_check_account_d);
            accountView.setTimeStr(String.format(strValue, format.format(date)));
        }

        accountView.setAccountInfo("");
        // Text by type code: phone number for 100, account for 1002 and 1003, masked uid for -2.
        // Any other type shows the user name, or the masked uid when the name is empty.
        if ("100".equals(selectedAccount.getType())) {
            accountView.setAccountInfo(selectedAccount.getPhoneNum());
        } else if ("1002".equals(selectedAccount.getType()) || "1003".equals(selectedAccount.getType())) {
            accountView.setAccountInfo(selectedAccount.getAccount());
        } else if ("-2".equals(selectedAccount.getType())) {
            accountView.setAccountInfo(maskUid(selectedAccount.getUid()));
        } else {
            String user_name = selectedAccount.getUser_name();
            if (TextUtils.isEmpty(user_name)) {
                accountView.setAccountInfo(maskUid(selectedAccount.getUid()));
            } else {
                accountView.setAccountInfo(user_name);
            }
        }
    }

    /**
     * Routes the selected account to a login path by type code. Type 1006, and type 1003 whose
     * account matches either device id, request a verify code by uid. Other types that are not
     * 1003 go to onGameAccountSelected. Remaining 1003 accounts take a social provider from a
     * prefix in the account string, else log in with the stored password, else open the password
     * page. loading() runs before every presenter call except saveAccount.
     */
    private void loginSelectedAccount() {
        if (selectedAccount == null) {
            return;
        }

        // A stored phone number takes precedence and is recorded under type 100; otherwise the
        // user name and the account's own type are recorded.
        String phone = selectedAccount.getPhoneNum();
        if (!TextUtils.isEmpty(phone)) {
            DianchuSdk.getInstance().setLoginAccount(phone, "100");
        } else {
            DianchuSdk.getInstance().setLoginAccount(selectedAccount.getUser_name(), selectedAccount.getType());
        }
        DianchuSdk.getInstance().setUserInfo(selectedAccount.getUid());

        // A null or empty account becomes an empty string, so the equals and contains checks below
        // never see null.
        String account = selectedAccount.getAccount();
        if (TextUtils.isEmpty(account)) {
            account = "";
        }

        SocialLoginBean bean = new SocialLoginBean();
        bean.accountUid = selectedAccount.getUid();

        if ("1006".equals(selectedAccount.getType())) {
            loading();
            presenter.sendVerifyCode(selectedAccount.getUid());
            return;
        }
        
        // A "1003" account bound to this device logs in by uid directly
        if ("1003".equals(selectedAccount.getType())) {
            String deviceLoginId = DianchuSdk.getInstance().getDeviceLoginId();
            String loginId = DianchuSdk.getInstance().getDcDeviceId();
            if (account.equals(deviceLoginId) || loginId.equals(account)) {
                loading();
                presenter.sendVerifyCode(selectedAccount.getUid());
                return;
            }
        }

        if (!"1003".equals(selectedAccount.getType())) {
            loading();
            presenter.onGameAccountSelected(selectedAccount);
            return;
        }

        // Each provider matches its name followed by either an underscore or a hyphen. The first
        // match in this order wins, and its service name and loginType code go into the request.
        if (account.contains("facebook_") || account.contains("facebook-")) {
            socialLoginService = ServiceFinderProxy.findService(ISocialLoginService.class, "facebook");
            bean.loginType = "101";
        } else if (account.contains("google_") || account.contains("google-")) {
            socialLoginService = ServiceFinderProxy.findService(ISocialLoginService.class, "google");
            bean.loginType = "105";
        } else if (account.contains("twitter_") || account.contains("twitter-")) {
            socialLoginService = ServiceFinderProxy.findService(ISocialLoginService.class, "twitter");
            bean.loginType = "102";
        } else if (account.contains("vkontakte_") || account.contains("vkontakte-")) {
            socialLoginService = ServiceFinderProxy.findService(ISocialLoginService.class, "vkontakte");
            bean.loginType = "103";
        } else if (account.contains("huawei_") || account.contains("huawei-")) {
            socialLoginService = ServiceFinderProxy.findService(ISocialLoginService.class, "huawei");
            bean.loginType = "136";
        } else if (account.contains("pgs_") || account.contains("pgs-")) {
            socialLoginService = ServiceFinderProxy.findService(ISocialLoginService.class, "pgs");
            bean.loginType = "149";
        } else {
            // No provider prefix: a stored password logs in directly through saveAccount;
            // otherwise the user enters one on PasswordLoginPage.
            String password = selectedAccount.getPassword();
            if (!TextUtils.isEmpty(password)) {
                presenter.saveAccount(account, password);
                return;
            }

            DialogManager.getInstance().showDialog(new PasswordLoginPage());
            return;
        }

        // A null service ends the attempt with a toast, and no request is sent.
        if (socialLoginService == null) {
            DianchuSdk.getInstance().showToast("The social login does not exist");
            return;
        }
        loading();
        presenter.loginWithSocial(bean, socialLoginService, DianchuSdk.getInstance().getActivity());
    }

    private void setupMoreLoginLink() {
        // The underline covers the whole text, including the appended " >".
        String hintText = DianchuSdk.getInstance().getString(R.string.sdk_more_login) + " >";
        SpannableStringBuilder builder = new SpannableStringBuilder(hintText);
        builder.setSpan(new UnderlineSpan(), 0, hintText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        moreLoginButton.setText(builder);
    }

    // "DC" followed by the last six characters of the uid
    private String maskUid(String uid) {
        // Needs at least six characters, or substring throws; for example, 1234567890 gives
        // DC567890.
        return "DC" + uid.substring(uid.length() - 6);
    }

    public GameAccountPresenter newPresenter() {
        return new GameAccountPresenter(pageId);
    }

    @Override
    public void onShown() {
        doMonitor("选择登录方式", "event_42", null);
    }

    @Override
    public boolean needsRegister() {
        return true;
    }

    @Override
    public int windowsModel() {
        return 2;
    }

    @Override
    public String getPageId() {
        return "page_013";
    }

    /**
     * Sizes the list from the row count, footer included: each row adds 88, with a cap of 220 once
     * there are three or more rows. One account plus a footer gives 2 rows and 176; three accounts
     * give 220. The new height is written into the auto-layout info, then the params are
     * reapplied.
     */
    private void updateListHeight() {
        DCConstraintLayout.LayoutParams params =
                (DCConstraintLayout.LayoutParams) accountList.getLayoutParams();
        DCConstraintLayout.LayoutInfo lp = params.getAutoLayoutInfo();

        int itemCount = accounts.size();
        if (hasFooter) {
            itemCount++;
        }

        if (itemCount > 2) {
            lp.height = 220;
        } else {
            lp.height = itemCount * 88;
        }
        accountList.setLayoutParams(params);
    }
}
