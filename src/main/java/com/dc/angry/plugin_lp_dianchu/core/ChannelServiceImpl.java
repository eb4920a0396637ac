/*
 * Carries out channel requests against the DianchuSdk singleton: UI actions such as the user
 * centre and the float ball are posted to the UI thread, account-binding data is read from the
 * cached user info, and the social-bind page is opened as a task. That task runs on the main
 * thread and completes when the bind dialog reports success, or fails at once if the user is not
 * logged in.
 */
package com.dc.angry.plugin_lp_dianchu.core;

import android.text.TextUtils;

import com.dc.angry.api.service.external.IAccountService;
import com.dc.angry.api.service.external.IChannelService;
import com.dc.angry.api.service.internal.IChannelInnerService;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.base.apt.ano.ServiceProviders;
import com.dc.angry.base.arch.action.Action0;
import com.dc.angry.base.task.IAwait;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.base.FloatBallManager;
import com.dc.angry.plugin_lp_dianchu.config.LoginService;
import com.dc.angry.plugin_lp_dianchu.db.GameAccountBean;
import com.dc.angry.plugin_lp_dianchu.dc_plus.dialog.BindSocialDialog;
import com.dc.angry.plugin_lp_dianchu.response.UserNricInfoBean;
import com.dc.angry.plugin_lp_dianchu.ui.UserCenterActivity;
import com.dc.angry.utils.common.UIHandler;
import com.dc.angry.utils.log.Agl;

import java.util.ArrayList;
import java.util.List;

@ServiceProviders({
        @ServiceProvider(IChannelService.class),
        @ServiceProvider(IChannelInnerService.class)
})
public class ChannelServiceImpl implements IChannelService, IChannelInnerService {

    @Override
    public void mainView() {
        UIHandler.INSTANCE.runOnUiThread(ChannelServiceImpl::openUserCenter);
    }

    /**
     * 获取绑定的社交列表
     */
    @Override
    public String[] getBindSocialList() {

        // Without cached user info, or without a social type list, the result is an empty array
        // rather than null.
        UserNricInfoBean.DataEntity bean = DianchuSdk.getInstance().getUserNricInfo();
        if (bean == null) return new String[]{};

        if (bean.getSocial_type_list() == null) return new String[]{};

        List<String> list = new ArrayList<>(bean.getSocial_type_list());

        // Adds the marker "123" at most once: for game 104 when the single email field is
        // non-empty, otherwise when any mail_info entry has mail_type "1"; the loop stops at the
        // first match.
        if (!DianchuSdk.getInstance().isGameId104()) {
            for (UserNricInfoBean.EmailData dt : bean.getMail_info_list()) {
                if ("1".equals(dt.mail_type)) {
                    list.add("123");
                    break;
                }
            }
        } else {
            if (!TextUtils.isEmpty(bean.getEmail())) {
                list.add("123");
            }
        }

        // A non-empty phone number appends "122", after any email marker.
        if(!TextUtils.isEmpty(bean.getPhone())){
            list.add("122");
        }

        Agl.d("ChannelService social_type_list: %s", list.toString());

        return list.toArray(new String[0]);
    }

    @Override
    public AuthenticateInfo getUserAuthenticateInfo() {
        UserNricInfoBean.DataEntity bean = DianchuSdk.getInstance().getUserNricInfo();
        // Without user info a default AuthenticateInfo is returned instead of null.
        if (bean == null) return new AuthenticateInfo();
        return new AuthenticateInfo(bean.getIs_extra_bonus(), bean.getIs_adult());
    }


    @Override
    public void jumpToConvenientPage() {
    }

    @Override
    public ITask<Void> jumpToSocialBindPage() {
        return Tasker.empty()
                .runOnMainThread(UIHandler.INSTANCE.main())
                .hookMap(this::startSocialBind).toTask();
    }

    private void startSocialBind(Object data, IAwait<Void> await) {
        // The dialog opens only at login stage 1; any other stage completes the task with
        // ACCOUNT_NOT_LOGIN.
        if (LoginService.loginStage != 1) {
            await.onError(IAccountService.AccountExFactory.ACCOUNT_NOT_LOGIN.create());
            return;
        }
        GameAccountBean account = DianchuSdk.getInstance().getGameAccount();
        // With no game account, neither onSuccess nor onError is called on await.
        if (account != null) {
            BindSocialDialog alertDialog = new BindSocialDialog(DianchuSdk.getInstance().getActivity(), R.style.MyDialog, null, 1, account.getLonge_token(), new Action0() {
                @Override
                public void call() {
                    await.onSuccess(null);
                }
            });
            alertDialog.show();
        }
    }

    @Override
    public void showFloatBall() {
        UIHandler.INSTANCE.runOnUiThread(ChannelServiceImpl::showBall);
    }

    @Override
    public void dismissFloatBall() {
        UIHandler.INSTANCE.runOnUiThread(ChannelServiceImpl::hideBall);
    }

    @Override
    public boolean getPlateCodeStatus() {
        return DianchuSdk.getInstance().isPlateCode();
    }

    private static void openUserCenter(){
        UserCenterActivity.startUserCenter(DianchuSdk.getInstance().getActivity());
    }

    private static void showBall() {
        // The ball is shown only at login stage 1, while hideBall dismisses it at any stage.
        if (LoginService.loginStage == 1) {
            FloatBallManager.getInstance().show();
        }
    }

    private static void hideBall() {
        FloatBallManager.getInstance().dismiss();
    }

}
