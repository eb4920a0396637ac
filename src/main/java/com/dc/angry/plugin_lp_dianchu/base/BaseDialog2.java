/*
 * Base for the SDK's dialogs. The constructor snapshots orientation and plate-code state from the
 * SDK singleton. onCreate takes a DialogConfig from createConfig, inflates the subclass layout,
 * applies cutout and window settings, then calls initView, initData and initEvent in that order.
 * Views looked up by id are cached per dialog until dismiss. show and hide toggle the content's
 * visibility rather than the window, a back press either opens an exit-confirm dialog or falls to
 * onBackAction, and a lazily built FloatWindow serves as the loading indicator. When needsRegister
 * returns true, the dialog registers as an SDK lifecycle listener in onCreate and unregisters in
 * dismiss.
 */
package com.dc.angry.plugin_lp_dianchu.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dc.angry.api.service.external.IDcMonitor;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.comm.PluginLifecycle;
import com.dc.angry.plugin_lp_dianchu.dc_plus.dialog.InterceptBackDialog;
import com.dc.angry.plugin_lp_dianchu.locale.ApplicationHelper;
import com.dc.angry.plugin_lp_dianchu.manager.DialogManager;
import com.dc.angry.plugin_lp_dianchu.widget.DCEditIconView;
import com.dc.angry.utils.common.UIUtils;
import com.dc.angry.utils.log.Agl;

import java.lang.ref.WeakReference;

/**
 *  弹窗基类
 */
public abstract class BaseDialog2 extends Dialog implements PluginLifecycle {
    /**
     * hasEditIcon becomes true once findViewById resolves a DCEditIconView, and it gates keyboard
     * hiding in onTouchEvent; the other two flags are copied from the DialogConfig in onCreate.
     */
    private boolean cancelOnTouchOutside, showExitOnBack, hasEditIcon = false;
    /**
     * True while hide has made the content invisible but the window is still showing; show resets
     * it.
     */
    protected boolean isHide;
    public boolean plateCode;
    /**
     * Id-to-view cache filled by findViewById and getViewById; it is created in onCreate and
     * cleared in dismiss.
     */
    private SparseArray<View> viewCache;
    /**
     * Loading indicator, created on the first loading call and reused afterwards.
     */
    private FloatWindow loadingDialog;

    private float dimAmount;
    protected int orientation;
    private Window window;

    /**
     * Window size, gravity and animation resource, copied from the DialogConfig in onCreate and
     * applied in applyWindowConfig.
     */
    private int width,height, gravity,windowAnim;
  protected   View contentView;
    protected Context context;

    public BaseDialog2(Context context,int style) {
        super(context,style);
        Agl.d("dianchuSDK>>>: Dialog: " + getClass().getName());
        this.context=context;
        /**
         * 初始化屏幕方向
         */
        orientation = DianchuSdk.getInstance().getOrientation();
        // A pending login triggers one reset of the UIUtils scaling against the host activity.
        // This runs before onCreate sizes the window through UIUtils, and the flag is cleared so
        // later dialogs skip the reset.
        if(DianchuSdk.getInstance().isLoginPending()){
            DianchuSdk.getInstance().setLoginPending(false);
            UIUtils.getUIUtils().resetUiUtils(DianchuSdk.getInstance().getActivity());
        }
        this.plateCode =DianchuSdk.getInstance().isPlateCode();
    }

    protected BaseDialog2(Context context){
        this(context,R.style.MyDialog1);
    }

    /**
     * Defaults to true. createConfig stores it as showExitOnBack, and show uses it to decide
     * whether to dismiss the floating ball.
     */
    public boolean interceptBackPressed(){
        return true;
    }
    /**
     * When true, onWindowFocusChanged may forward focus changes to the host activity.
     */
    public boolean interceptWindowFocusChanged(){
        return true;
    }

    @Override
    public void show() {
        super.show();
        // Undoes an earlier hide: the window is already showing, and only the content was
        // invisible.
        if (isHide) {
            contentView.setVisibility(View.VISIBLE);
            isHide = false;
        }
        // Dialogs that intercept back also take the floating ball off screen while they are shown.
        if (interceptBackPressed()&&FloatBallManager.getInstance().isShowing()){
            FloatBallManager.getInstance().dismiss();
        }
        onShown();
    }

    @Override
    public void hide() {
        if (isHide) {
            return;
        }
        // The window stays shown; only the content becomes invisible, with the pop-in-right
        // animation. A second call returns early.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim_pop_in_right);
        contentView.setAnimation(animation);
        contentView.setVisibility(View.INVISIBLE);
        isHide = true;
    }


    /**
     * 采集监控事件
     */
    public void doMonitor(String event_id, String identification, JSONObject code) {
        IDcMonitor dcMonitor = DianchuSdk.getInstance().getDcMonitor();
        if (dcMonitor != null) {
            dcMonitor.doMonitor(event_id, identification, code);
        }
    }

    public abstract int getContentView();

    /**
     * 页面是否需要往上传递onWindowFocusChanged
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only the topmost dialog in DialogManager forwards focus, so stacked dialogs do not each
        // relay it to the activity.
        if (interceptWindowFocusChanged()&&DianchuSdk.getInstance().getActivity() != null && this == DialogManager.getInstance().getTopDialog()) {
            DianchuSdk.getInstance().getActivity().onWindowFocusChanged(hasFocus);
        }
    }

    protected void onHeightChanged(int h) {
    }

    protected abstract void initData();

    protected abstract void initEvent();

    protected abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ApplicationHelper.applyLocale(getContext());
        super.onCreate(savedInstanceState);

        // createConfig runs here and not in the constructor, so subclass overrides of windowsModel
        // and interceptBackPressed are called on a fully constructed object.
        DialogConfig config = createConfig();
        this.height=config.height;
        this.width=config.width;
        this.windowAnim=config.windowAnim;
        this.gravity=config.gravity;
        this.cancelOnTouchOutside=config.cancelOnTouchOutside;
        this.showExitOnBack=config.showExitOnBack;
        this.dimAmount=config.dimAmount;
        if (needsRegister()) {
            DianchuSdk.addListener(this);
        }

        // The cache must exist before initView, because subclasses look up views there; it is
        // rebuilt on each onCreate.
        viewCache = new SparseArray<>();
        // The layout is inflated with a null parent, so the root's own layout params are ignored;
        // the window size comes from the config instead.
        contentView = LayoutInflater.from(getContext()).inflate(getContentView(), null);
        window = getWindow();
        setCutoutMode();
        if (window != null) {
            applyWindowConfig();
        }
        setContentView(contentView);
        setCanceledOnTouchOutside(cancelOnTouchOutside);
        // Views come first, then data, then events, so initData can rely on the views found in
        // initView.
        initView();
        initData();
        initEvent();
    }


    /**
     * 触摸界面隐藏软键盘
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only dialogs that have looked up a DCEditIconView hide the soft keyboard when a touch
        // ends on the dialog.
        if (event.getAction() == MotionEvent.ACTION_UP && hasEditIcon) {
            //隐藏键盘
            InputMethodManager im = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (im != null) {
                im.hideSoftInputFromWindow(contentView.getWindowToken(), 0);
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Return true to be added as an SDK lifecycle listener in onCreate and removed in dismiss; the
     * lifecycle callbacks below are empty hooks for that case.
     */
    public boolean needsRegister(){
        return false;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onActivityForResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onCreate(Activity activity) {

    }

    @Override
    public void attachBaseContext(Context context) {

    }

    /**
     * Hook called at the end of every show, after the visibility and floating-ball handling.
     */
    public void onShown() {

    }

    protected void onHidden() {

    }

    /**
     * 初始化窗体的配置，子类可以覆盖该方法实现自定义配置窗体
     *
     */
    public  int windowsModel(){
        // Selects the branch in createConfig: BIG and SMALL each have their own size, and any
        // other value, Default included, gets the 552 size.
        return Default;
    }
    private void  applyWindowConfig(){
        // Clearing these two flags lets the dialog take focus and work with the input method.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setGravity(gravity);
        //判断是否是最后一个窗口---默认动画
        if (DialogManager.getInstance().getDialogSize() <= 1 && !(this instanceof FloatWindow)) {
            // In this case the shared popwin animation is used even if the config set windowAnim;
            // otherwise a windowAnim of zero leaves the theme's animation in place.
            window.setWindowAnimations(R.style.popwin_anim_style);
        } else if (windowAnim > 0) {
            window.setWindowAnimations(windowAnim);
        }
        window.setLayout(width,height);
        // A dimAmount of 0, the DialogConfig default, leaves the theme's dim unchanged.
        if (dimAmount > 0) {
            window.setDimAmount(dimAmount);
        }
    }

    /**
     * 设置弹窗进入退出动画
     */
    public void setWindowAnim(int res) {
        // Has no effect before onCreate has stored the window, or for a resource id of zero or
        // less.
        if (window == null) {
            return;
        }
        if (res > 0) {
            window.setWindowAnimations(res);
        }
    }
    /**
     * Size models returned by windowsModel; createConfig handles MIDDLE the same way as Default.
     */
    public static final int Default=0,BIG=1,MIDDLE=2,SMALL=3;

    @Override
    public void dismiss() {
        super.dismiss();
        if (needsRegister()) {
            DianchuSdk.removeListener(this);
        }
        // The view cache is emptied here; onCreate builds a new one if the dialog is created
        // again.
        viewCache.clear();
    }


    @Override
    public <T extends View> T findViewById(int id) {
        // Results are cached by id. A null lookup is stored but reads back as null, so a missing
        // id is searched again on each call.
        View view = viewCache.get(id);
        if (view == null) {
            view = contentView.findViewById(id);
            viewCache.put(id, view);
            // Finding a DCEditIconView switches on keyboard hiding in onTouchEvent; getViewById
            // shares the cache but never sets this flag.
            if (view instanceof DCEditIconView) {
                hasEditIcon = true;
            }
        }
        return (T) view;
    }

    public <E extends View> E getViewById(int id) {
        View view = viewCache.get(id);
        if (view == null) {
            view = contentView.findViewById(id);
            viewCache.put(id, view);
        }
        return (E) view;
    }

    public DialogConfig createConfig() {
        // Each branch scales a width of 720 through UIUtils and passes a second value to
        // setWidthDpAlt, which stores it as the window height: 648 for BIG, 456 for SMALL, 552 for
        // anything else. All three turn off cancel on outside touch and copy interceptBackPressed
        // into showExitOnBack.
        if (windowsModel()==BIG)
        return new DialogConfig().setWidthDp(720).setWidthDpAlt(648).setCancelOnTouchOutside(false).setShowExitOnBack(interceptBackPressed());
        else if (windowsModel()==SMALL)
            return new DialogConfig().setWidthDp(720).setWidthDpAlt(456).setCancelOnTouchOutside(false).setShowExitOnBack(interceptBackPressed());
        else
            return new DialogConfig().setWidthDp(720).setWidthDpAlt(552).setCancelOnTouchOutside(false).setShowExitOnBack(interceptBackPressed());
    }

    public static class DialogConfig {
        /**
         * Defaults are wrap-content size, centered, no animation, no dim, no cancel on outside
         * touch and no exit dialog on back.
         */
        private int width = WindowManager.LayoutParams.WRAP_CONTENT, height = WindowManager.LayoutParams.WRAP_CONTENT, gravity = Gravity.CENTER;
        private boolean cancelOnTouchOutside,showExitOnBack;
        private int windowAnim;
        private float dimAmount;
        private Context context;

        public DialogConfig setWidthDp(int width) {
            // Sizes are converted through UIUtils, so they depend on the scaling set for the host
            // activity.
            this.width = UIUtils.getUIUtils().getWidth(width);
            return this;
        }
        /**
         * Sets the width, but scales the value as a height.
         */
        public DialogConfig setWidthByHeight(int height) {
            this.width = UIUtils.getUIUtils().getHeight(height);
            return this;
        }

        public DialogConfig setHeightDp(int height) {
            this.height = UIUtils.getUIUtils().getHeight(height);
            return this;
        }

        /**
         * Scales the value as a width, but stores the result as the height.
         */
        public DialogConfig setWidthDpAlt(int widthVal) {
            this.height =  UIUtils.getUIUtils().getWidth(widthVal);
            return this;
        }

        public DialogConfig setCancelOnTouchOutside(boolean cancelOnTouchOutside) {
            this.cancelOnTouchOutside = cancelOnTouchOutside;
            return this;
        }

        public DialogConfig setWindowAnim(int windowAnim) {
            this.windowAnim = windowAnim;
            return this;
        }

        public DialogConfig setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }
        public DialogConfig setShowExitOnBack(boolean showExitOnBack) {
            this.showExitOnBack = showExitOnBack;
            return this;
        }
        public DialogConfig setDimAmount(float dimAmount) {
            this.dimAmount = dimAmount;
            return this;
        }
    }

    public Integer[] getScreenSize() {
        // Returns null until onCreate has obtained the window.
        if (window == null) {
            return null;
        }
        Integer[] size = new Integer[2];
        DisplayMetrics dm = new DisplayMetrics();
        // From KitKat on, the real metrics include the area taken by system bars; older versions
        // report only the usable area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        } else {
            window.getWindowManager().getDefaultDisplay().getMetrics(dm);
        }
        size[0] = dm.widthPixels;
        size[1] = dm.heightPixels;
        return size;
    }

    @Override
    public void onBackPressed() {

        // With the default config, showExitOnBack mirrors interceptBackPressed, so dialogs that
        // keep it true open the exit-confirm dialog. Others run onBackAction, which is empty here.
        if (showExitOnBack) {
            DialogManager.getInstance().showDialog(new InterceptBackDialog());
        } else {
            onBackAction();
        }
    }

    protected void onBackAction() {
    }


    public void loading() {
        // Thread ids are compared to detect the main thread; from any other thread the indicator
        // is posted to the SDK main handler.
        if (Looper.getMainLooper().getThread().getId() == Thread.currentThread().getId()) {
            showLoadingDialog();
        } else {
            DianchuSdk.getInstance().getMainHandler().post(this::showLoadingDialog);
        }
    }



    private void showLoadingDialog() {
        // One FloatWindow per dialog, created lazily with this dialog's context and shown again on
        // later calls.
        if (loadingDialog == null) {
            loadingDialog = new FloatWindow(context);
        }
        loadingDialog.show();
    }

    public void finishLoading() {
        // Does nothing when loading was never shown or is already dismissed; unlike loading, it
        // does not switch threads.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }


    /**
     * Resources and strings are resolved through the SDK's host activity, not the dialog's own
     * context.
     */
    public Resources getResources() {
        return DianchuSdk.getInstance().getActivity().getResources();
    }

    public String getString(int id) {
        return DianchuSdk.getInstance().getActivity().getString(id);
    }

    public String getStringFromRes(int Id) {
        return DianchuSdk.getInstance().getString(Id);
    }
    public void setTextRes(TextView textView, int textRes){
        // The TextView is handed over as a weak reference for the SDK to fill from the resource
        // id.
        WeakReference<TextView> textViewWeakReference= new WeakReference<>(textView);
        DianchuSdk.getInstance().setTextByResId(textViewWeakReference,textRes);
    }

    public void hideNavigationBar(Window window) {

        if (window==null)return;
        // The navigation bar is hidden now, and the full immersive flags are re-applied whenever
        // the system reports the fullscreen flag cleared. Before KitKat, low-profile mode takes
        // the place of sticky immersive.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        window.getDecorView().setOnSystemUiVisibilityChangeListener(
                    flags -> {
                        if ((flags & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                            int uiOptions =
                                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ?
                                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY :
                                            View.SYSTEM_UI_FLAG_LOW_PROFILE
                                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                            | View.SYSTEM_UI_FLAG_FULLSCREEN;
                            window.getDecorView().setSystemUiVisibility(uiOptions);
                        }
                    });
    }
    public void setNotFocusable(Window window) {
        if (window==null)return;
        // Marks the given window not focusable; clearNotFocusable reverses this. Both ignore a
        // null window.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }
    public void clearNotFocusable(Window window) {
        if (window==null)return;
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /***
     * 解决小尾巴刘海屏幕异形问题
     */
    private  void setCutoutMode(){
        // From API 28 on, content may extend into display cutout areas on the short screen edges;
        // earlier versions keep the default cutout handling.
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
    }
}
