/*
 * Binds user-center menu entries into CommItemView rows, setting the icon, title, right-side text
 * or red-point text, and right icon from each bean. The orientation fixed at construction controls
 * a divider line: in landscape it shows on even positions only, and in portrait it is always
 * hidden.
 */
package com.dc.angry.plugin_lp_dianchu.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.bean.UsercenterRvBean;
import com.dc.angry.plugin_lp_dianchu.comm.BaseRecyclerAdapter;
import com.dc.angry.plugin_lp_dianchu.comm.CommonViewHolder;
import com.dc.angry.plugin_lp_dianchu.widget.CommItemView;
import com.dc.angry.utils.common.ViewCalculateUtil;

import java.util.List;

public class UsercenterAdapter extends BaseRecyclerAdapter<UsercenterRvBean> {

    private final int orientation;

    public UsercenterAdapter(Context context, List<UsercenterRvBean> dates, int layoutId, int orientation) {
        super(context, dates, layoutId);
        this.orientation = orientation;
    }


    @Override
    public void convert(CommonViewHolder holder, UsercenterRvBean date) {
        CommItemView rvciv = holder.findView(R.id.item_usercenter_rvciv);
        ViewCalculateUtil.setViewGroupLayoutParam(rvciv, -2, 120);

        // A red point replaces the styled right text; only one of the two setters runs per bind.
        if (date.isShowRedPoint) {
            rvciv.setPointText(date.rightText);
        } else {
            rvciv.setRightTextStyled(date.rightText, date.itemIsClickable);
        }
        rvciv.setRightTv2Visibility(date.isShowRightBgView);

        rvciv.setLeftIconRes(date.iconRes);
        rvciv.setLeftText(date.title);
        rvciv.setRightIconIsShow(date.rightIconIsShow);
        // This must run after setRightIconIsShow, because it overrides the bean's flag for this
        // entry.
        if (date.isBindSocialFrag) {
            rvciv.setRightIconIsShow(false);
        }
        // Hidden entries use GONE, which, unlike INVISIBLE, removes the item view from layout.
        rvciv.setVisibility(date.isVisbility ? View.VISIBLE : View.GONE);

        View line = holder.findView(R.id.comm_item_right_line);
        final int layoutPosition = holder.getLayoutPosition();
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Positions 0, 2 and 4 show the line, while 1, 3 and 5 keep it invisible but still
            // sized.
            line.setVisibility(layoutPosition % 2 == 0 ? View.VISIBLE : View.INVISIBLE);
        } else {
            line.setVisibility(View.INVISIBLE);
        }

    }
}
