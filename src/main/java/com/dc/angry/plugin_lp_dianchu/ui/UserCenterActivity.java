/*
 * Hosts the user-center pages in a navigation host and picks the first page from an integer passed
 * in the launch intent. A static count of live instances tells a new instance whether another one
 * already exists. If one does, the new instance resets UIUtils for itself, and when destroyed it
 * resets UIUtils back against the SDK's main activity. Pages register listeners here to receive
 * activity results, and finish applies a configurable exit animation. initView reads the
 * navigation type that initNavGraph uses from initData, so initView has to run before initData for
 * the type to take effect.
 */
package com.dc.angry.plugin_lp_dianchu.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

import androidx.navigation.NavArgument;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;

import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.base.BaseActivity;
import com.dc.angry.plugin_lp_dianchu.comm.ActivityResultListener;
import com.dc.angry.plugin_lp_dianchu.mvvm.Model;
import com.dc.angry.utils.common.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class UserCenterActivity extends BaseActivity {

    public static final int REQUEST_CODE_USER_CENTER = 10020;

    public static final String EXTRA_NAVIGATION_TYPE ="jump_navigation_type";

    //当前已存在的个数
    private static int instanceCount = 0;
    //起始页面类型
    private int navigationType;

    /**
     * Pages add and remove entries through the listener methods. The list is cleared in onDestroy
     * so that no listener is kept past the activity.
     */
    private final List<ActivityResultListener> resultListeners = new ArrayList<>();

    /**
     * finish uses this as the outgoing animation; setExitAnim lets a page change it beforehand.
     */
    private int exitAnim =R.anim.anim_window_out_right;

    /**
     * Set only for an instance created while another was alive, so that onDestroy knows to reset
     * UIUtils for the main activity.
     */
    private boolean needsDisplayReset=false;

    //本实例是否已计入instanceCount（BaseActivity提前finish时不会走initView）
    private boolean counted=false;

    public void setExitAnim(int exitAnim) {
        this.exitAnim = exitAnim;
    }

    @Override
    public Model getModelP() {
        return null;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_usercenter;
    }

    @Override
    protected void initData() {
       initNavGraph();
    }

    /**
     * 装载导航
     */
    private void initNavGraph(){
        // The start page follows the type. 22 starts at consumptionOrderFrag with
        // consumption_order_flag defaulting to 1. 23 starts at bindSocialFrag with
        // bind_social_flag defaulting to 1. 24 starts at checkLanguageFrag and 25 at
        // loginSettingFrag. Any other value, including the default 0, starts at usercenterfrag.
        NavHostFragment navHostFragment=
                (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_center);
        NavController navController= navHostFragment.getNavController();
        NavGraph navGraph=navController.getNavInflater().inflate(R.xml.usercenter_navigation);

        if (navigationType == 22) {
            navGraph.setStartDestination(R.id.consumptionOrderFrag);
            navGraph.addArgument("consumption_order_flag",
                    new NavArgument.Builder().setDefaultValue(1).build());
        } else if (navigationType == 23) {
            navGraph.setStartDestination(R.id.bindSocialFrag);
            navGraph.addArgument("bind_social_flag",
                    new NavArgument.Builder().setDefaultValue(1).build());
        } else if (navigationType == 24) {
            navGraph.setStartDestination(R.id.checkLanguageFrag);
        } else if (navigationType == 25) {
            navGraph.setStartDestination(R.id.loginSettingFrag);
        } else {
            navGraph.setStartDestination(R.id.usercenterfrag);
        }

        // The start destination and arguments are applied to the inflated graph before setGraph
        // installs it.
        navController.setGraph(navGraph);
    }

    @Override
    protected void initView() {
        // If any instance is already alive, this one re-initializes UIUtils with itself and
        // remembers to restore it later.
        if (instanceCount > 0) {
            //重置UI参数
            UIUtils.getUIUtils().resetUiUtils(this);
            needsDisplayReset = true;
        }
        instanceCount++;
        // Records that this instance was counted, so onDestroy decrements only for instances that
        // reached this point.
        counted = true;
        navigationType = getIntent().getIntExtra(EXTRA_NAVIGATION_TYPE,0);
        int orientation = DianchuSdk.getInstance().getOrientation();
        // An SDK orientation value of 2 selects sensor landscape; every other value locks the
        // screen to portrait.
        if (orientation == 2) {
            //横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            //竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    /**
     * 启动方法
     */
    public static void startUserCenter(Activity activity) {
        // Launches without a navigation type, so the type reads as 0 and the graph starts at
        // usercenterfrag.
        Intent intent = new Intent(activity, UserCenterActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.anim_window_in_right,R.anim.anim_window_out_left);
    }

    /**
     * 启动方法,传入用户中心具体页面
     */
    public static void startUserCenterWithType(Activity activity,int navigationType){
        Intent intent = new Intent(activity, UserCenterActivity.class);
        intent.putExtra(EXTRA_NAVIGATION_TYPE,navigationType);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.anim_window_enter,R.anim.anim_window_in_left);
    }
    @Override
    public void finish(){
       super.finish();
       // Runs after super.finish, so the animation pair given here replaces the default close
       // transition.
       overridePendingTransition(R.anim.anim_window_in_left,getExitAnim());
    }

    public int getExitAnim() {
        return exitAnim;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 10030 first calls clearMainMessages; the result is then passed to every
        // registered listener in the order they were added.
        if (resultCode== 10030){
            DianchuSdk.getInstance().clearMainMessages();
        }

        if (resultListeners != null) {
            for (ActivityResultListener resultListener : resultListeners) {
                resultListener.onActivityForResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only counted instances decrement, so an instance that never reached initView does not
        // lower instanceCount.
        if (counted) {
            instanceCount--;
            counted = false;
        }

        // Once this extra instance is gone, UIUtils is reset against the SDK's main activity.
        if (needsDisplayReset){
            Activity mainAct= DianchuSdk.getInstance().getActivity();
            UIUtils.getUIUtils().resetUiUtils(mainAct);
        }

        resultListeners.clear();

    }

    public void addResultListener(ActivityResultListener resultListener) {
        resultListeners.add(resultListener);
    }

    public void removeResultListener(ActivityResultListener resultListener) {
        resultListeners.remove(resultListener);
    }

    /**
     * NavController的回退事件判断
     */
    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation goes to the controller of the navigation host, whose navigateUp result is
        // returned as is.
        return Navigation.
                findNavController(this,R.id.fragment_navigation_center).navigateUp();
    }
}
