/*
 * Shows the SDK's current login bean as pretty-printed JSON in an editor and lets it be changed by
 * hand. Save parses the text, installs the bean in the SDK, stores the raw text under LOGIN_KEY
 * and closes the activity. Three buttons rebuild the editor text from the stored JSON, or from the
 * editor text when that is passed as the default, with login_template set to "domestic", "abroad"
 * or "quick"; they change only the editor, and nothing takes effect until Save. Reset reloads the
 * bean currently held by the SDK.
 */
package com.dc.angry.plugin_lp_dianchu.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.base.BaseFragment;
import com.dc.angry.plugin_lp_dianchu.dc_plus.bean.LoginBean;
import com.dc.angry.plugin_lp_dianchu.model.BindEmailModel;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.utils.sp.PreferManager;

public class LoginSettingFrag extends BaseFragment<BindEmailModel, String> {
    EditText jsonEditor;
    TextView saveButton, domesticButton, abroadButton, quickButton, resetButton;
    /**
     * Preference key under which the last saved JSON text is kept, and from which the template
     * buttons read.
     */
    public static final String LOGIN_KEY = "login_json_key";

    @Override
    protected void initView() {
        jsonEditor = (EditText) findViewById(R.id.frag_setting_et1);
        saveButton = (TextView) findViewById(R.id.frag_setting_bt1);
        domesticButton = (TextView) findViewById(R.id.frag_setting_bt2);
        abroadButton = (TextView) findViewById(R.id.frag_setting_bt3);
        quickButton = (TextView) findViewById(R.id.frag_setting_bt4);
        resetButton = (TextView) findViewById(R.id.frag_setting_bt5);
        // Pretty-printed, with the flag set to true, so the fields are easy to edit one per line.
        String json = JSON.toJSONString(DianchuSdk.getInstance().getLoginBean(), true);
        jsonEditor.setText(json);
    }

    @Override
    protected void initEvent() {
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String json = jsonEditor.getText().toString();
                LoginBean loginBean;
                // Malformed JSON or JSON that parses to null leaves the screen open with nothing
                // saved and no message shown.
                try {
                    loginBean = JSON.parseObject(json, LoginBean.class);
                } catch (JSONException e) {
                    return;
                }
                if (loginBean == null) {
                    return;
                }
                DianchuSdk.getInstance().setLoginBean(loginBean);
                // The text is stored exactly as typed, not re-serialized from the parsed bean.
                PreferManager.set(LOGIN_KEY, json);
                getActivity().finish();
            }
        });
        domesticButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String preJson = jsonEditor.getText().toString();
                // The current editor text is passed as the default for the stored value.
                String json90AgoString = PreferManager.get(LOGIN_KEY, preJson);
                LoginBean loginBean = JSON.parseObject(json90AgoString, LoginBean.class);
                if (loginBean == null) {
                    return;
                }
                // Only the template field changes; for example, stored JSON with login_template
                // "quick" comes back with "domestic" and every other field the same.
                loginBean.login_template = "domestic";
                String json = JSON.toJSONString(loginBean, true);
                jsonEditor.setText(json);
            }
        });
        abroadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String preJson = jsonEditor.getText().toString();
                String json90AgoString = PreferManager.get(LOGIN_KEY, preJson);
                LoginBean loginBean = JSON.parseObject(json90AgoString, LoginBean.class);
                if (loginBean == null) {
                    return;
                }
                loginBean.login_template = "abroad";
                String json = JSON.toJSONString(loginBean, true);
                jsonEditor.setText(json);
            }
        });
        quickButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String preJson = jsonEditor.getText().toString();
                String json90AgoString = PreferManager.get(LOGIN_KEY, preJson);
                LoginBean loginBean = JSON.parseObject(json90AgoString, LoginBean.class);
                if (loginBean == null) {
                    return;
                }
                loginBean.login_template = "quick";
                String json = JSON.toJSONString(loginBean, true);
                jsonEditor.setText(json);
            }
        });
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Discards any edits and shows the bean the SDK holds now, which is the last saved
                // one if Save was used.
                String json = JSON.toJSONString(DianchuSdk.getInstance().getLoginBean(), true);
                jsonEditor.setText(json);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getContentView() {
        return R.layout.frag_test_login_set;
    }

    @Override
    protected boolean isFixedSizeLayout() {
        return false;
    }

    @Override
    public void accessSuccess(ResponseBean<String> responseBean) {

    }

    @Override
    public BindEmailModel getModelP() {
        return null;
    }

    @Override
    public String getPageId() {
        return "page_022";
    }
}
