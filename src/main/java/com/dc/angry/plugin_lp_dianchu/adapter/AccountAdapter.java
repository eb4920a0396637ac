/*
 * Binds saved game accounts into list rows built around a DCAccountView. Each row turns the bean's
 * last-login time into a relative or dated label and picks the identifier to show from the bean's
 * type code. A row at the adapter's extra position instead becomes a tappable entry that calls
 * onAddAccount. Delete taps and add taps both go to the single OnAccountActionListener given to
 * setListener; with no listener set, taps do nothing.
 */
package com.dc.angry.plugin_lp_dianchu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.comm.BaseRecyclerAdapter;
import com.dc.angry.plugin_lp_dianchu.comm.CommonViewHolder;
import com.dc.angry.plugin_lp_dianchu.comm.DebouncedClickListener;
import com.dc.angry.plugin_lp_dianchu.db.GameAccountBean;
import com.dc.angry.plugin_lp_dianchu.widget.DCAccountView;
import com.dc.angry.utils.common.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AccountAdapter extends BaseRecyclerAdapter<GameAccountBean> {
    /**
     * Holds the same list reference passed to the superclass, so changes made through it change
     * the data the adapter binds.
     */
    public List<GameAccountBean> accounts;
    private OnAccountActionListener listener;

    private boolean showDelete;

    public AccountAdapter(Context context, List<GameAccountBean> dates, int layoutId) {
        super(context, dates, layoutId);
        accounts = dates;
    }

    /**
     * Callbacks for the two row actions. onDeleteAccount receives the position captured when the
     * row was bound, not the position at tap time.
     */
    public interface OnAccountActionListener {
        void onDeleteAccount(int pos, GameAccountBean accountBean);

        void onAddAccount();
    }

    @Override
    public void convert(CommonViewHolder holder, GameAccountBean date) {
        DCAccountView dcAccountView = holder.findView(R.id.dc_item_account_info);
        final int layoutPosition = holder.getLayoutPosition();
        // The extra row gets only a click handler and returns early, so none of the account fields
        // below are applied to it.
        if (isExtraPosition(layoutPosition)) {//判断是否是添加账号
            holder.itemView.setOnClickListener(new DebouncedClickListener(null, null) {
                @Override
                public void onViewClick(View v) {
                    if (listener != null) {
                        listener.onAddAccount();
                    }
                }
            });
            return;
        }

        dcAccountView.setUpOrDeleteIcon(R.mipmap.dc_icon_delete, true);
        dcAccountView.getDeleteView().setOnClickListener(v -> onDeleteClick(layoutPosition, date, v));
        dcAccountView.setCommAccountLabel(date.isCommAccount);

        dcAccountView.setLeftIconRes(date.resId);
        // Milliseconds since the last login. The value is negative when the stored time lies in
        // the future, which skips the 24-hour branch and falls through to the MM-dd label.
        long timeDValue = System.currentTimeMillis() - date.getLast_login_time();
        // Different years give a full yyyy-MM-dd date. In the same year, a time within 24 hours
        // shows minutes or hours, and any other time shows MM-dd.
        if (!DateUtil.year().equals(DateUtil.year(date.getLast_login_time()))) { //不在同一年
            Date d = new Date(date.getLast_login_time());
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            String dateFormat = format.format(d);
            dcAccountView.setTimeStr(String.format(DianchuSdk.getInstance().getString(R.string.sdk_check_account_d), dateFormat));
        } else if (timeDValue >= 0 && timeDValue <= (24 * 3600 * 1000)) { //24小时内
            // Converts to fractional hours and truncates for display. For example, 5,400,000 ms
            // gives 1.5 and shows "1" hour, while 1,800,000 ms gives 0.5, becomes 30 after the
            // multiply, and shows "30" minutes.
            float timeHValue = timeDValue / (1000 * 60 * 60f);
            if (timeHValue < 1) {
                timeHValue = timeHValue * 60;
                dcAccountView.setTimeStr(String.format(DianchuSdk.getInstance().getString(R.string.sdk_check_account_m), String.valueOf((int) timeHValue)));
            } else {
                dcAccountView.setTimeStr(String.format(DianchuSdk.getInstance().getString(R.string.sdk_check_account_h), String.valueOf((int) timeHValue)));
            }
        } else {
            Date d = new Date(date.getLast_login_time());
            SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.getDefault());
            String dateFormat = format.format(d);
            dcAccountView.setTimeStr(String.format(DianchuSdk.getInstance().getString(R.string.sdk_check_account_d), dateFormat));
        }
        // The type code decides the field shown: phone number, account name, or masked uid. Any
        // other type shows the user name, falling back to the masked uid when the name is empty.
        if ("100".equals(date.getType())) {
            dcAccountView.setAccountInfo(date.getPhoneNum());
        } else if ("1002".equals(date.getType()) || "1003".equals(date.getType())) {
            dcAccountView.setAccountInfo(date.getAccount());
        } else if ("-2".equals(date.getType())) {
            dcAccountView.setAccountInfo(maskUid(date.getUid()));
        } else {
            String user_name = date.getUser_name();
            if (TextUtils.isEmpty(user_name)) {
                dcAccountView.setAccountInfo(maskUid(date.getUid()));
            } else {
                dcAccountView.setAccountInfo(user_name);
            }
        }
    }

    private void onDeleteClick(int pos, GameAccountBean date, View v) {
        if (listener != null) {
            listener.onDeleteAccount(pos, date);
        }
    }

    /**
     * Prefixes DC to the last six characters, so "123456789" gives "DC456789". The uid must have
     * at least six characters or substring throws.
     */
    private String maskUid(String uid) {
        return "DC" + uid.substring(uid.length() - 6);
    }

    public void setListener(OnAccountActionListener listener) {
        this.listener = listener;
    }
}
