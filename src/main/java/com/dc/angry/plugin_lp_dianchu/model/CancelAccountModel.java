/*
 * Sends account cancellation requests for Chinese and overseas users, checks a user's identity,
 * and fetches the URL of an agreement document. Every method clears the shared params map before
 * filling it. Cancellation results post the raw body to the result LiveData. verify and
 * getAgreement both post to the document LiveData. getAgreement also branches on the result code:
 * code 0 gives flag 2, code 207 gives flag 3, and any other code goes to the error LiveData.
 */
package com.dc.angry.plugin_lp_dianchu.model;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.bean.ResultBean;
import com.dc.angry.plugin_lp_dianchu.comm.ApiCallback;
import com.dc.angry.plugin_lp_dianchu.viewmodel.StringViewModel;
import com.dc.angry.plugin_lp_dianchu.mvvm.Model;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorBean;

public class CancelAccountModel extends Model<String> {

    public CancelAccountModel(Fragment mFragment) {
        super(mFragment);
    }

    @Override
    public Class<StringViewModel> getVMClass() {
        return StringViewModel.class;
    }

    /**
     * id_card_hash is added only when non-empty, so a null or empty hash sends the token alone.
     */
    public void cancelAccountChina(String longe_token, String idcardHash) {
        params.clear();
        params.put("longe_token", longe_token);
        if (!TextUtils.isEmpty(idcardHash)) {
            params.put("id_card_hash", idcardHash);
        }
        DianchuSdk.getInstance().requestUserCenter(params, "usercenter/dcsdk/GameCancellationChineseUser")
                .await(new ApiCallback<ResultBean>(this) {

                    @Override
                    public void onResult(ResultBean resultBean) {
                        ResponseBean<String> responseBean = new ResponseBean<>();
                        responseBean.body = resultBean.getBody();
                        getBaseViewModel().getResultLiveData().postValue(responseBean);
                    }
                });
    }

    /**
     * The overseas request sends only the token, to a different endpoint.
     */
    public void cancelAccountOverseas(String longe_token) {
        params.clear();
        params.put("longe_token", longe_token);
        DianchuSdk.getInstance().requestUserCenter(params, "usercenter/dcsdk/GameCancellationUser")
                .await(new ApiCallback<ResultBean>(this) {

                    @Override
                    public void onResult(ResultBean resultBean) {
                        ResponseBean<String> responseBean = new ResponseBean<>();
                        responseBean.body = resultBean.getBody();
                        getBaseViewModel().getResultLiveData().postValue(responseBean);
                    }
                });
    }

    /**
     * publisher and game are added only when DianchuSdk returns non-empty values. The request goes
     * through requestUserCenterByType with "dc-update" rather than requestUserCenter.
     */
    public void getAgreement(String languageCode, String docType, String version) {
        params.clear();
        params.put("language_code", languageCode);
        params.put("version", version);
        params.put("doc_type", docType);
        if (!TextUtils.isEmpty(DianchuSdk.getInstance().getPublisher())) {
            params.put("publisher", DianchuSdk.getInstance().getPublisher());
        }
        if (!TextUtils.isEmpty(DianchuSdk.getInstance().getGameId())) {
            params.put("game", DianchuSdk.getInstance().getGameId());
        }
        DianchuSdk.getInstance().requestUserCenterByType(params, "sdk/GetDocumentUrl"
                , "dc-update").await(new ApiCallback<ResultBean>(this) {

            @Override
            public void onResult(ResultBean resultBean) {
                if (resultBean.getCode() == 0) {
                    ResponseBean<String> responseBean = new ResponseBean<>();
                    // A null or empty body is posted as "" with flag 2.
                    responseBean.body = TextUtils.isEmpty(resultBean.getBody()) ? "" : resultBean.getBody();
                    responseBean.flag = 2;
                    getBaseViewModel().getDocumentLiveData().postValue(responseBean);
                } else if (resultBean.getCode() == 207) {
                    // Code 207 posts flag 3 with no body.
                    ResponseBean<String> responseBean = new ResponseBean<>();
                    responseBean.flag = 3;
                    getBaseViewModel().getDocumentLiveData().postValue(responseBean);
                } else {
                    // Any other code becomes an ErrorBean built from the server's code, info and
                    // resource id.
                    ErrorBean errorBean = new ErrorBean(resultBean.getCode(),
                            resultBean.getInfo(), resultBean.getResId());
                    getBaseViewModel().getErrorLiveData().postValue(errorBean);
                }
            }
        });
    }

    /**
     * Posts the raw body to the document LiveData with no flag set, unlike the code-0 and 207
     * results of getAgreement.
     */
    public void verify(String longe_token, String id_card_hash) {
        params.clear();
        params.put("longe_token", longe_token);
        params.put("id_card_hash", id_card_hash);
        DianchuSdk.getInstance().requestUserCenter(params, "usercenter/client/CheckUserInfoIdentity")
                .await(new ApiCallback<ResultBean>(this) {

                    @Override
                    public void onResult(ResultBean resultBean) {
                        ResponseBean<String> responseBean = new ResponseBean<>();
                        responseBean.body = resultBean.getBody();
                        getBaseViewModel().getDocumentLiveData().postValue(responseBean);
                    }
                });
    }
}
