/*
 * Singleton entry point that gathers device and app details into one shared ADinfo, builds an
 * event pipeline and queues tracking events. One of the initActivate overloads, or activate, has
 * to run first. It stores the application context, fills the device fields, asks for the OAID on
 * API 21 and above, and builds the sender, server, repository and sending holder. It then queues
 * the activate event unless a per-cp_app_id flag in the "ADMonitor" preferences is already true.
 * After that, custom, extensionEvent and clientEvent build DcEvent objects stamped with the
 * current cp_app_id and hand them to the same EventSender. They do nothing while that sender has
 * not been built.
 */
package com.dc.admonitor.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.bun.supplier.IdSupplier;
import com.dc.admonitor.sdk.api.IEventRepository;
import com.dc.admonitor.sdk.api.IEventSender;
import com.dc.admonitor.sdk.api.IEventSendingHolder;
import com.dc.admonitor.sdk.api.IEventServer;
import com.dc.admonitor.sdk.core.EventSender;
import com.dc.admonitor.sdk.longe9.DcEvent;
import com.dc.admonitor.sdk.longe9.EventRepository;
import com.dc.admonitor.sdk.longe9.EventSendingHolder;
import com.dc.admonitor.sdk.longe9.EventServer;
import com.dc.admonitor.sdk.miit.MiitHelper;
import com.dc.admonitor.sdk.utils.ADinfo;
import com.dc.admonitor.sdk.utils.Action1;
import com.dc.admonitor.sdk.utils.Config;
import com.dc.admonitor.sdk.utils.GoogleAdIDUtils;
import com.dc.admonitor.sdk.utils.NetWorkMonitorManager;
import com.dc.admonitor.sdk.utils.Tools;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class Longe9ADMonitorSDK {
    private static final String TAG = Longe9ADMonitorSDK.class.getSimpleName();

    /**
     * Event names that become the second DcEvent argument for extension, activate and client
     * events.
     */
    public static final String EVENT_EXTENSION = "extension_tag";
    public static final String EVENT_ACTIVATE = "activate_tag";
    public static final String EVENT_CLIENT = "client_tag";

    private static final String SP_ADMONITOR = "ADMonitor";

    /**
     * Shared state for every call; the shorter initActivate overloads take missing arguments from
     * its current fields, so values from an earlier call carry over.
     */
    private ADinfo mAdInfo = new ADinfo();
    private Context mContext;

    private IEventSender mEventSender;
    private IEventServer mEventServer;
    private IEventRepository mEventRepository;
    private IEventSendingHolder mSendingHolder;

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built object to
     * other threads.
     */
    private volatile static Longe9ADMonitorSDK instance = null;

    private GoogleAdIDUtils mGoogleAdIDUtils;

    private MiitHelper mMiitHelper;
    private Longe9ADMonitorSDK() {
    }

    public static Longe9ADMonitorSDK getInstance() {
        // The outer check skips locking once the instance exists; the inner one stops two threads
        // that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (Longe9ADMonitorSDK.class){
                if (instance == null)
                    instance = new Longe9ADMonitorSDK();
            }
        }
        return instance;
    }

    /**
     * initActivate never writes this field, so the URL may be set before or after it.
     */
    public void setADUrl(String ad_monitor_url){
        mAdInfo.ad_monitor_url = ad_monitor_url;
    }

    /**
     * Each shorter overload fills what it lacks from the current mAdInfo values and ends in the
     * eight-argument form.
     */
    public void initActivate(Activity activity, String ad_app_key){
        this.initActivate(activity, ad_app_key, mAdInfo.cp_app_id, mAdInfo.retail_id);
    }

    public void initActivate(Activity activity, String ad_app_key, int cp_app_id, int retail_id) {
        this.initActivate(activity, ad_app_key, cp_app_id, retail_id, mAdInfo.cp_app_key);
    }

    public void initActivate(Activity activity, String ad_app_key, int cp_app_id, int retail_id, String cp_app_key) {
        // This path and the six-argument one with ad_uuid pass null for virtual_retail_id,
        // clearing any earlier value instead of keeping it.
        this.initActivate(activity, ad_app_key, cp_app_id, retail_id, mAdInfo.ad_uuid, mAdInfo.channel_id, cp_app_key, null);
    }

    public void initActivate(Activity activity,String ad_app_key,int cp_app_id,int retail_id,String cp_app_key,String virtual_retail_id){
        this.initActivate(activity, ad_app_key, cp_app_id, retail_id, mAdInfo.ad_uuid, mAdInfo.channel_id, cp_app_key, virtual_retail_id);
    }

    public void initActivate(Activity activity, String ad_app_key, int cp_app_id, int retail_id, String ad_uuid, int channel_id) {
        this.initActivate(activity, ad_app_key, cp_app_id, retail_id, ad_uuid, channel_id, mAdInfo.cp_app_key, null);
    }

    public void initActivate(Activity activity, String ad_app_key, int cp_app_id, int retail_id, String ad_uuid, int channel_id, String cp_app_key, String virtual_retail_id) {
        // Any exception is caught and appended to mAdInfo.error instead of reaching the caller, so
        // a failure part way leaves earlier fields set and the pipeline possibly unbuilt.
        try {
            // The application context is kept rather than the activity, so the long-lived
            // singleton does not hold on to an activity.
            mContext = activity.getApplicationContext();
            mAdInfo.ad_app_key = ad_app_key;
            mAdInfo.cp_app_id = cp_app_id;
            mAdInfo.retail_id = retail_id;
            mAdInfo.ad_uuid = ad_uuid;
            mAdInfo.channel_id = channel_id;
            mAdInfo.cp_app_key = cp_app_key;
            mAdInfo.virtual_retail_id = virtual_retail_id;
            fullADinfo();

            if (Build.VERSION.SDK_INT >= 21) {
                // The helper is created once and reused on later calls.
                if (mMiitHelper == null) {
                    mMiitHelper = new MiitHelper(activity);
                }
                mMiitHelper.getDeviceIds(new MiitHelper.IdsResultListener() {
                    @Override
                    public void onResult(boolean isSupported, IdSupplier idSupplier) {
                        // oaid changes only when the lookup reports support with a non-null
                        // supplier; otherwise it keeps its previous value.
                        if (isSupported && idSupplier!=null) {
                            mAdInfo.oaid = idSupplier.getOAID();
                        }
                    }
                });
            }

            String version = getVerName(this.mContext);
            // getVerName yields an empty name when the package lookup fails, and Config.version
            // then keeps its prior value.
            if (!TextUtils.isEmpty(version)) {
                Config.version = version;
            }
            this.initLoopAndSend(cp_app_id);
        } catch (Exception ex) {
            logException(ex);
        }
    }

    /**
     * Updates only cp_app_id and retail_id and rebuilds the pipeline, skipping device fields, the
     * OAID lookup and the version.
     */
    public void activate(Activity activity,int cp_app_id,int retail_id){
        try {
            mContext = activity.getApplicationContext();
            mAdInfo.cp_app_id = cp_app_id;
            mAdInfo.retail_id = retail_id;
            this.initLoopAndSend(cp_app_id);
        } catch (Exception ex) {
            logException(ex);
        }
    }

    /**
     * Each field sits in its own try block so one failing lookup does not stop the rest; failures
     * are appended to mAdInfo.error.
     */
    private void fullADinfo() {
        try {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("DCDeviceId", Context.MODE_PRIVATE);
            String saveDeviceId = sharedPreferences.getString("deviceId","");
            // A deviceId stored in the DCDeviceId preferences wins over a freshly computed one;
            // deviceType comes only from storage and defaults to empty.
            if(TextUtils.isEmpty(saveDeviceId)){
                mAdInfo.deviceId = Tools.getDeviceId(mContext);
            }else{
                mAdInfo.deviceId = sharedPreferences.getString("deviceId","");
            }
            mAdInfo.deviceType = sharedPreferences.getString("deviceType","");
        } catch (Exception ex) {
            logException(ex);
        }

        try {
            // Looked up only while unset; an empty address, or one containing 00:00:00:00, leaves
            // the field empty, and a usable one is stored only after Tools.md5.
            if(TextUtils.isEmpty(mAdInfo.mac)){
                String mac = Tools.getMac();
                if(!mac.equals("") && !mac.contains("00:00:00:00")){
                    mAdInfo.mac = Tools.md5(mac);
                }
            }
        } catch (Exception ex) {
            logException(ex);
        }

        try {
            // Both agent strings are computed only while their fields are empty, so repeated
            // initActivate calls reuse the first values.
            if(TextUtils.isEmpty(mAdInfo.user_agent)){
                mAdInfo.user_agent = Tools.getUseragent();
            }
        } catch (Exception ex) {
            logException(ex);
        }

        try {
            if(TextUtils.isEmpty(mAdInfo.ex_user_agent)){
                mAdInfo.ex_user_agent = Tools.getMozillaAgent();
            }
        } catch (Exception ex) {
            logException(ex);
        }

    }

    /**
     * Every call builds a fresh sender with its own server, repository and holder, replacing the
     * one in mEventSender; the listener reads that field when it fires, so it drives the newest
     * sender.
     */
    private void initLoopAndSend(int cp_app_id) {
        mEventSender = new EventSender();
        mEventServer = new EventServer();
        mEventRepository = new EventRepository();
        mSendingHolder = new EventSendingHolder();
        // All three must be set before events flow, since the loop's tick returns early while any
        // is null.
        mEventSender.setServer(mEventServer);
        mEventSender.setRepository(mEventRepository);
        mEventSender.setSendingHolder(mSendingHolder);

        NetWorkMonitorManager.getInstance().init(this.mContext);
        NetWorkMonitorManager.getInstance().setNetListener(new NetWorkMonitorManager.NetworkListener() {
            @Override
            public void onNetConnected(boolean isConnected) {
                System.out.println("NetWorkMonitorManager setNetListener isConnected = " + isConnected);
                mEventSender.setNetworkStatus(isConnected);
            }
        });

        SharedPreferences sharedPreferences = this.mContext.getSharedPreferences(SP_ADMONITOR, Context.MODE_PRIVATE);
        // The key includes the app id, for example cp_app_id 1001 reads "isactivity1001", so each
        // app id has its own activate flag.
        boolean isActivateSended = sharedPreferences.getBoolean("isactivity"+cp_app_id, false);
        if (!isActivateSended) {
            // The activate event uses cp_app_id as both its id and last argument, with empty data
            // and timestamp.
            DcEvent mDcEvent = new DcEvent(cp_app_id + "", EVENT_ACTIVATE, "", "", String.valueOf(cp_app_id));
            mEventSender.send(mDcEvent);
        }
    }

    public void custom(String id, String event, String data) {
        // Events with an empty id or name are dropped.
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(event)) {
            return;
        }

        // Whole seconds: 1700000000123 ms becomes "1700000000".
        String timestamp = System.currentTimeMillis() / 1000 + "";
        DcEvent mDcEvent = new DcEvent(id, event, data, timestamp, String.valueOf(mAdInfo.cp_app_id));
        // Events sent before initActivate or activate are dropped because no sender exists yet.
        if (mEventSender != null) {
            mEventSender.send(mDcEvent);
        }
    }

    public void extensionEvent(String data) {
        String timestamp = System.currentTimeMillis() / 1000 + "";
        // Unlike custom, the id is empty and data is not checked, so null data is passed on as is.
        DcEvent mDcEvent = new DcEvent("", EVENT_EXTENSION, data, timestamp, String.valueOf(mAdInfo.cp_app_id));
        if (mEventSender != null) {
            mEventSender.send(mDcEvent);
        }
    }


    // Sends the client event once: as soon as the advertising id is known, or after a 1 second timeout
    public void clientEvent(JSONObject data){
        // A null argument becomes an empty object, so the event always carries JSON text such as
        // "{}".
        final JSONObject mData = data == null ? new JSONObject() : data;
        // Shared by the ad id callback and the timer; compareAndSet lets only the first caller
        // through, and the later one finds false and returns.
        final AtomicBoolean needSent = new AtomicBoolean(true);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (!needSent.compareAndSet(true, false)) {
                    return;
                }

                if (mEventSender != null) {
                    mEventSender.send(new DcEvent(
                            "",
                            EVENT_CLIENT,
                            mData.toString(),
                            System.currentTimeMillis() / 1000 + "",
                            String.valueOf(mAdInfo.cp_app_id))
                    );
                }
            }
        };

        // Built once from mContext and reused on later calls.
        if (mGoogleAdIDUtils == null)
            mGoogleAdIDUtils = new GoogleAdIDUtils(this.mContext);
        mGoogleAdIDUtils.getAdId(new Action1<String>() {
            @Override
            public void call(String s) {
                // An empty ad id still triggers the send, just without "aaid"; if the timer
                // already sent, the put happens but the event has gone without it.
                if(!TextUtils.isEmpty(s))
                    try {
                        mData.put("aaid",s);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                runnable.run();
            }
        });
        // Fires once after 1000 ms, then cancels itself so the timer's thread ends.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runnable.run();
                timer.cancel();
            }
        },1000);
    }

    /**
     * Only shuts down the network monitor; the singleton and its sender stay in place.
     */
    public static void destroyMonitorSDK() {
        NetWorkMonitorManager.destroy();
    }

    public ADinfo getADInfo(){
        // The live object is returned, so callers see later updates, and their changes reach the
        // cp_app_id stamped on future events.
        return mAdInfo;
    }

    public Context getAppContext(){
        return this.mContext;
    }

    private void logException(Exception e) {
        e.printStackTrace();
        // Messages accumulate with a "###" separator, so two failures append "###first###second".
        mAdInfo.error += ("###" + e.getMessage());
    }


    /**
     * Returns an empty name when the package is not found; other exceptions propagate.
     */
    public static String getVerName(Context context) {
        String verName = "";
        try {
            verName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verName;
    }

}
