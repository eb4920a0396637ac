/*
 * Lazily created singleton that watches connectivity-change broadcasts and reports connected or
 * disconnected to one NetworkListener. init stores the context and registers the receiver, and
 * each broadcast is then classified by Network.getAPNType. destroy unregisters the receiver and
 * drops the instance, so the next getInstance builds a new one. The receiver calls the listener
 * directly, so setNetListener is expected before init.
 */
package com.dc.admonitor.sdk.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class NetWorkMonitorManager {
    private static final String ANDROID_NET_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    public static final String TAG = NetWorkMonitorManager.class.getSimpleName();
    private static NetWorkMonitorManager ourInstance = null;
    private NetworkListener mListener;
    private Context mAppContext;

    public static NetWorkMonitorManager getInstance() {
        synchronized (NetWorkMonitorManager.class) {
            if (ourInstance == null) {
                ourInstance = new NetWorkMonitorManager();
            }
        }

        return ourInstance;
    }

    private NetWorkMonitorManager() {

    }

    public void init(Context context) {
        this.mAppContext = context;
        initMonitor();
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (ANDROID_NET_CHANGE_ACTION.equalsIgnoreCase(intent.getAction())) {
                int netType = Network.getAPNType(context);
                System.out.println("BroadcastReceiver onReceive netType = " + netType + ", action = " + intent.toString());
                // getAPNType returns 0 both when there is no active network and when the active
                // type is neither Wi-Fi nor mobile, so both cases report false. Values 1 to 4
                // report true.
                if (netType == 0) {

                    mListener.onNetConnected(false);

                } else {

                    mListener.onNetConnected(true);
                }
            }
        }
    };

    private void initMonitor() {
        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction(ANDROID_NET_CHANGE_ACTION);
        //注册广播事件
        mAppContext.registerReceiver(receiver, intentFilter);
    }

    /**
     * Requires init to have run, since unregistering goes through the stored context.
     */
    public static void destroy(){

        if (ourInstance != null) {

            ourInstance.onDestroy();
            ourInstance = null;
        }

    }

    private void onDestroy(){

        mAppContext.unregisterReceiver(receiver);
    }

    public void setNetListener(NetworkListener listener){

        mListener = listener;
    }

    public interface NetworkListener{
        void onNetConnected(boolean connected);
    }
}
