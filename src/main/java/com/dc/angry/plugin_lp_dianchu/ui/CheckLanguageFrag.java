/*
 * Builds a tool page that changes SDK state directly and shows specific dialogs for checking them.
 * A grid of language codes and a text field set the engine language through IPackageService.
 * Buttons open the home page, addiction, blocked-account, check-account and withdraw dialogs.
 * Other buttons flip private fields of the DianchuSdk singleton and Navigator through reflection.
 * Most handlers finish the Activity afterwards so the change is picked up once the page closes.
 * initView must run before initData and initEvent, since both use the views it finds.
 */
package com.dc.angry.plugin_lp_dianchu.ui;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.IPackageService;
import com.dc.angry.api.service.external.IProtocolService;
import com.dc.angry.base.task.IAwait;
import com.dc.angry.base.task.api.IDisposable;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.base.BaseFragment;
import com.dc.angry.plugin_lp_dianchu.comm.BaseRecyclerAdapter;
import com.dc.angry.plugin_lp_dianchu.comm.CommonViewHolder;
import com.dc.angry.plugin_lp_dianchu.comm.ItemClickCallback;
import com.dc.angry.plugin_lp_dianchu.dc_plus.dialog.AccountBlockedDialog;
import com.dc.angry.plugin_lp_dianchu.dc_plus.dialog.AddictionTipsDialog2;
import com.dc.angry.plugin_lp_dianchu.dc_plus.dialog.CheckAccountDialog;
import com.dc.angry.plugin_lp_dianchu.dc_plus.dialog.WithdrawCancelDialog;
import com.dc.angry.plugin_lp_dianchu.manager.DialogManager;
import com.dc.angry.plugin_lp_dianchu.manager.Navigator;
import com.dc.angry.plugin_lp_dianchu.model.BindEmailModel;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class CheckLanguageFrag extends BaseFragment<BindEmailModel, String> {

    private RecyclerView mRecyclerView;

    private TextView homePageButton;
    private TextView mainlandOffButton;
    private TextView emptyDialogButton;
    private TextView cycleDialogButton;
    private TextView orientationButton;
    private TextView wsyAppButton;
    private TextView longLoginButton;
    private TextView configDialogButton;
    private TextView toggleDialogButton;
    private TextView engineLanguageButton;
    private TextView noOpButton;
    private EditText intInput1;
    private EditText intInput2;
    private EditText intInput3;
    private EditText languageInput;
    private ArrayList<String> languageCodes;

    @Override
    protected void initData() {
        // Each entry becomes one grid cell as given, so "zh-cn" and "ZH-CN" are separate cells,
        // and "vi" appears twice.
        languageCodes = new ArrayList<>();
        languageCodes.add("zh");
        languageCodes.add("ar");
        languageCodes.add("de");
        languageCodes.add("en");
        languageCodes.add("es");
        languageCodes.add("fa");
        languageCodes.add("fr");
        languageCodes.add("ids");
        languageCodes.add("in");
        languageCodes.add("id");
        languageCodes.add("it");
        languageCodes.add("ja");
        languageCodes.add("ko");
        languageCodes.add("ms");
        languageCodes.add("pl");
        languageCodes.add("pt");
        languageCodes.add("ro");
        languageCodes.add("ru");
        languageCodes.add("th");
        languageCodes.add("tr");
        languageCodes.add("tw");
        languageCodes.add("vi");
        languageCodes.add("zh-tw");
        languageCodes.add("zh-hk");
        languageCodes.add("zh-cn");
        languageCodes.add("ZH-CN");
        languageCodes.add("vi");

        BaseRecyclerAdapter<String> adapter = new BaseRecyclerAdapter<String>(getContext(), languageCodes, R.layout.item_check_language) {
            @Override
            public void convert(CommonViewHolder holder, String s) {
                holder.setText2(R.id.item_check_language_tv, s);
            }
        };
        // The column count follows the SDK's stored orientation, not the fragment's current
        // configuration: 9 in landscape, 5 otherwise.
        if (DianchuSdk.getInstance().getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 9));
        } else {
            mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        }
        mRecyclerView.setAdapter(adapter);
        // The untyped callbacks cast the item to String and forward it to the typed overloads
        // below.
        adapter.setItemClickListener(new ItemClickCallback() {
            @Override
            public void onItemClick(ViewGroup recyclerView, View view, Object o, int position) {
                onItemClick(recyclerView, view, (String) o, position);
            }

            @Override
            public boolean onItemLongClick(ViewGroup recyclerView, View view, Object o, int position) {
                return onItemLongClick(recyclerView, view, (String) o, position);
            }

            // Sets the engine language to the tapped code and closes the page; any exception from
            // the lookup, the call or finish is swallowed, so a failure leaves the page open.
            public void onItemClick(ViewGroup recyclerView, View view, String item, int position) {
                try {
                    ServiceFinderProxy.findService(IPackageService.class).setEngineLanguage(item);
                    getActivity().finish();
                } catch (Exception ignore) {

                }
            }

            public boolean onItemLongClick(ViewGroup recyclerView, View view, String item, int position) {
                return false;
            }
        });
    }

    @Override
    protected void initView() {
        mRecyclerView = findViewById(R.id.recycleView);

        homePageButton = findViewById(R.id.show_home_page);
        mainlandOffButton = findViewById(R.id.show_home_page_1);
        emptyDialogButton = findViewById(R.id.show_home_page_31);
        cycleDialogButton = findViewById(R.id.show_home_page_2);
        orientationButton = findViewById(R.id.show_home_page_3);
        wsyAppButton = findViewById(R.id.show_home_page_4);
        longLoginButton = findViewById(R.id.show_home_page_5);
        configDialogButton = findViewById(R.id.show_home_page_6);
        toggleDialogButton = findViewById(R.id.show_home_page_7);
        engineLanguageButton = findViewById(R.id.show_home_page_8);
        noOpButton = findViewById(R.id.show_home_page_9);
        intInput1 = findViewById(R.id.et1);
        intInput2 = findViewById(R.id.et2);
        intInput3 = findViewById(R.id.et3);
        languageInput = findViewById(R.id.et4);

        // IME_FLAG_NO_EXTRACT_UI stops the keyboard from opening its full-screen editor in
        // landscape, so the page stays visible while typing.
        intInput1.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        intInput2.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        intInput3.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        languageInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
    }

    @Override
    protected void initEvent() {
        homePageButton.setOnClickListener(view -> showHomePage2(view));
        mainlandOffButton.setOnClickListener(view -> disableMainland(view));
        emptyDialogButton.setOnClickListener(view -> showEmptyDialog(view));
        cycleDialogButton.setOnClickListener(view -> cycleDialog(view));
        orientationButton.setOnClickListener(view -> onOrientationClick(view));
        wsyAppButton.setOnClickListener(view -> toggleWsyApp(view));
        longLoginButton.setOnClickListener(view -> toggleLongLogin(view));
        configDialogButton.setOnClickListener(view -> showConfigDialog(view));
        toggleDialogButton.setOnClickListener(view -> showToggleDialog(view));
        engineLanguageButton.setOnClickListener(view -> setEngineLanguage2(view));
        noOpButton.setOnClickListener(view -> noOp(view));
    }

    /**
     * The result callbacks are empty; setChineseMainland(true) runs right after await is called
     * and does not depend on any callback, and it also finishes the Activity.
     */
    private void showHomePage2(View view) {
        ServiceFinderProxy.findService(IProtocolService.class).showHomePage().await(new IAwait<IProtocolService.ProtocolShowResult>() {
            @Override
            public void onSubscribe(IDisposable d) {

            }

            @Override
            public void onSuccess(IProtocolService.ProtocolShowResult result) {

            }

            @Override
            public void onError(Throwable error) {

            }
        });
        setChineseMainland(true);
    }

    private void disableMainland(View view) {
        setChineseMainland(false);
    }

    /**
     * Index for cycleDialog, starting at 1 and wrapping from 13 back to 0.
     */
    int type = 1;

    private void showEmptyDialog(View view) {
        DialogManager.getInstance().showDialog(new CheckAccountDialog());
        getActivity().finish();
    }

    /**
     * Steps through 13 dialogs: type 0–5 opens AddictionTipsDialog2 with that type, and 6–12 calls
     * Navigator with type − 6, so type 8 gives 2. After 12 the counter reaches 13 and the next tap
     * resets it to 0. Each shown dialog is popped 5 seconds later.
     */
    private void cycleDialog(View view) {
        if (type > 12) {
            type = 0;
        }
        if (type > 5) {
            Navigator.showDialogWithContext(mContext, type - 6);
        } else {
            DialogManager.getInstance().showDialog(new AddictionTipsDialog2(mContext, type));
        }
        type++;
        mainlandOffButton.postDelayed(() -> dismissTopDialog(), 5000L);
    }

    /**
     * Pops whatever dialog is on top at that moment, which may not be the one cycleDialog opened.
     */
    private static void dismissTopDialog() {
        DialogManager.getInstance().popTopDialog();
    }

    private void onOrientationClick(View view) {
        toggleOrientation();
    }

    /**
     * Flips the SDK's isWsyApp and Navigator's static sIsWSYApp separately, each from its own
     * current value. If the first field fails, the second is skipped because both sit in one try.
     * The Activity closes either way.
     */
    private void toggleWsyApp(View view) {
        DianchuSdk sdk = DianchuSdk.getInstance();
        Class<? extends DianchuSdk> aClass = sdk.getClass();
        try {
            Field field = aClass.getDeclaredField("isWsyApp");
            field.setAccessible(true);
            // The field value is cast to Boolean and negated; a null value throws, which the catch
            // prints.
            field.set(sdk, !(Boolean) field.get(sdk));

            Field field2 = Navigator.class.getDeclaredField("sIsWSYApp");
            field2.setAccessible(true);
            field2.set(null, !(Boolean) field2.get(null));
        } catch (Exception e) {
            e.printStackTrace();
        }
        getActivity().finish();
    }

    private void toggleLongLogin(View view) {
        DianchuSdk sdk = DianchuSdk.getInstance();
        Class<? extends DianchuSdk> aClass = sdk.getClass();
        try {
            // Flips the SDK's isNeedLongeLogin flag, then closes the Activity even if the
            // reflection failed.
            Field field = aClass.getDeclaredField("isNeedLongeLogin");
            field.setAccessible(true);
            field.set(sdk, !(Boolean) field.get(sdk));
        } catch (Exception e) {
            e.printStackTrace();
        }
        getActivity().finish();
    }

    /**
     * Empty or non-numeric input leaves a value at 0. The inputs map as et1 to remaining time, et2
     * to online time and et3 to total time, and the constructor takes total first: entering 10, 20
     * and 30 gives AccountBlockedDialog(30, 10, 20).
     */
    private void showConfigDialog(View view) {

        int remainingTime = 0;
        int onlineTime = 0;
        int totalTime = 0;
        try {
            remainingTime = Integer.parseInt(intInput1.getText().toString());
        } catch (Exception ignore) {
        }
        try {
            onlineTime = Integer.parseInt(intInput2.getText().toString());
        } catch (Exception ignore) {
        }
        try {

            totalTime = Integer.parseInt(intInput3.getText().toString());
        } catch (Exception ignore) {
        }
        DialogManager.getInstance().showDialog(new AccountBlockedDialog(totalTime, remainingTime, onlineTime));

        getActivity().finish();
    }

    private void showToggleDialog(View view) {
        // Shows the withdraw-cancel dialog built with true, then closes the Activity.
        DialogManager.getInstance().showDialog(new WithdrawCancelDialog(true));
        getActivity().finish();
    }

    /**
     * An empty field returns without closing the page; otherwise it sets the typed code like a
     * grid tap, with errors swallowed.
     */
    private void setEngineLanguage2(View view) {
        try {
            if (TextUtils.isEmpty(languageInput.getText().toString())) {
                return;
            }
            ServiceFinderProxy.findService(IPackageService.class).setEngineLanguage(languageInput.getText().toString());
            getActivity().finish();
        } catch (Exception ignore) {
        }
    }

    private static void noOp(View view) {
    }

    /**
     * Writes the SDK's isChineseMainland field directly; the Activity finishes even if the field
     * cannot be set.
     */
    private void setChineseMainland(boolean isChineseMainland) {
        DianchuSdk sdk = DianchuSdk.getInstance();
        Class<? extends DianchuSdk> aClass = sdk.getClass();
        try {
            Field field = aClass.getDeclaredField("isChineseMainland");
            field.setAccessible(true);
            field.set(sdk, isChineseMainland);
        } catch (Exception e) {
            e.printStackTrace();
        }
        getActivity().finish();
    }

    /**
     * Landscape becomes portrait, and any other stored value becomes landscape.
     */
    private void toggleOrientation() {
        DianchuSdk sdk = DianchuSdk.getInstance();
        Class<? extends DianchuSdk> aClass = sdk.getClass();
        try {
            Field field = aClass.getDeclaredField("orientation");
            field.setAccessible(true);
            if ((Integer) field.get(sdk) == Configuration.ORIENTATION_LANDSCAPE) {
                field.set(sdk, Configuration.ORIENTATION_PORTRAIT);
            } else {
                field.set(sdk, Configuration.ORIENTATION_LANDSCAPE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        getActivity().finish();
    }

    /**
     * No model is built for this page.
     */
    @Override
    public BindEmailModel getModelP() {
        return null;
    }

    @Override
    protected int getContentView() {
        return R.layout.frag_check_language;
    }

    @Override
    protected boolean isFixedSizeLayout() {
        return false;
    }

    /**
     * The page never issues requests, so there is nothing to handle here.
     */
    @Override
    public void accessSuccess(ResponseBean<String> t) {

    }

    @Override
    public String getPageId() {
        return "page_022";
    }
}
