/*
 * Binds social-account entries into rows with an icon, a bound badge and a pressed-state
 * background. Bound entries show the badge and have their icon disabled, which also blocks the
 * pressed highlight. Unbound entries stay clickable at full opacity.
 */
package com.dc.angry.plugin_lp_dianchu.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.bean.BindSocialBean;
import com.dc.angry.plugin_lp_dianchu.comm.BaseRecyclerAdapter;
import com.dc.angry.plugin_lp_dianchu.comm.CommonViewHolder;
import com.dc.angry.utils.common.UIUtils;
import com.dc.angry.widget.DCConstraintLayout;

import java.util.List;

public class SocialBindAdapter extends BaseRecyclerAdapter<BindSocialBean> {

    public SocialBindAdapter(Context context, List<BindSocialBean> dates, int layoutId) {
        super(context, dates, layoutId);
    }

    @Override
    public void convert(CommonViewHolder holder, BindSocialBean date) {

        final ImageView socialImage = holder.findView(R.id.dc_item_social_iv);
        holder.setImageRes(R.id.dc_item_social_iv, date.socialRes);
        // 点击状态背景drawable
        GradientDrawable pressDrawable = new GradientDrawable();// 创建drawable
        // A new drawable pair is built on every bind, so no two rows share drawable state.
        pressDrawable.setShape(GradientDrawable.OVAL);
        pressDrawable.setStroke(UIUtils.getUIUtils().getWidth(20), ContextCompat.getColor(mContext, R.color.dc_transparent));
        pressDrawable.setColor(ContextCompat.getColor(mContext, R.color.dc_text_pre));

        // 配置状态样式
        StateListDrawable stateListDrawable = new StateListDrawable();
        // StateListDrawable uses the first entry that matches. The pressed-and-enabled entry must
        // therefore be added before the empty state set, which matches every state.
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled},
                pressDrawable);
        stateListDrawable.addState(new int[]{}, ContextCompat.getDrawable(mContext, R.color.transparent));

        // 应用到指定控件
        socialImage.setBackground(stateListDrawable);

        // The cast requires the image to sit in a DCConstraintLayout. The size is written into the
        // auto-layout info, and setLayoutParams then applies it.
        DCConstraintLayout.LayoutParams lp = (DCConstraintLayout.LayoutParams) socialImage.getLayoutParams();
        DCConstraintLayout.LayoutInfo info = lp.getAutoLayoutInfo();
        info.width = 96;
        info.height = 96;
        socialImage.setLayoutParams(lp);

        // The press entry requires state_enabled, so disabling a bound icon also removes its
        // highlight.
        holder.setVisible(R.id.dc_item_social_bind, date.isBind);
        socialImage.setEnabled(!date.isBind);
        // Bound entries are dimmed to 0.6 alpha, except the "105" type. Every other case resets
        // alpha to 1 because recycled views keep their previous alpha.
        if (date.isBind && !"105".equals(date.socialType)) {
            socialImage.setAlpha(0.6f);
        } else {
            socialImage.setAlpha(1f);
        }
    }
}
