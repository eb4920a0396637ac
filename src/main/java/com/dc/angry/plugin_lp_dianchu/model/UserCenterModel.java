/*
 * Fetches the current user's profile from the user center. It parses the body into a
 * UserNricInfoBean and stores its data entity in DianchuSdk. The parsed bean goes to the
 * NricInfoViewModel result LiveData; a body that does not parse or has no data goes to the error
 * LiveData as code 889.
 */
package com.dc.angry.plugin_lp_dianchu.model;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.bean.ResultBean;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorLogger;
import com.dc.angry.plugin_lp_dianchu.comm.ApiCallback;
import com.dc.angry.plugin_lp_dianchu.viewmodel.NricInfoViewModel;
import com.dc.angry.plugin_lp_dianchu.mvvm.Model;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorBean;
import com.dc.angry.plugin_lp_dianchu.response.UserNricInfoBean;
import com.dc.angry.utils.log.Agl;

public class UserCenterModel extends Model<UserNricInfoBean> {


    public UserCenterModel(Fragment mFragment) {
        super(mFragment);
    }

    @Override
    public Class<NricInfoViewModel> getVMClass() {
        return NricInfoViewModel.class;
    }


    /**
     * An empty or null token logs a message and returns without posting anything.
     */
    public void getUserInfo(String longe_token, String pageName) {
        if (TextUtils.isEmpty(longe_token)) {
            Agl.i("UserCenterModel", "longe_token is  null ...");
            return;
        }
        params.put("longe_token", longe_token);
        // Uses the WSY user-info endpoint when isGameId104 is true, and logs the chosen endpoint
        // before the request.
        String url = DianchuSdk.getInstance().isGameId104() ? "usercenter/dcsdk/GetWSYUserInfo" : "usercenter/dcsdk/GetUserInfo";
        BehaviorLogger.logRequest(pageName, url, "behavior_0100");
        DianchuSdk.getInstance().requestUserCenter(params, url).await(new ApiCallback<ResultBean>(this) {
            @Override
            public void onResult(ResultBean resultBean) {
                ResponseBean<UserNricInfoBean> responseBean = new ResponseBean<>();
                // The body is parsed once; the parsed bean itself is posted, not the raw string.
                responseBean.body = fromJson(resultBean.getBody(), UserNricInfoBean.class);
                if (responseBean.body != null) {
                    UserNricInfoBean.DataEntity dataEntity = responseBean.body.getData();
                    if (dataEntity != null) {
                        DianchuSdk.getInstance().setUserNricInfo(dataEntity);
                        responseBean.requestPath = resultBean.httpPath;
                        getBaseViewModel().getResultLiveData().postValue(responseBean);
                        return;
                    }
                }
                // Error 889 carries the server info and the sdk_getdata_empty string, with the
                // request path attached.
                ErrorBean errorBean = new ErrorBean(889, resultBean.getInfo(), R.string.sdk_getdata_empty);
                errorBean.requestPath = resultBean.httpPath;
                getBaseViewModel().getErrorLiveData().postValue(errorBean);
            }
        });

    }
}
