/*
 * Single BroadcastReceiver that passes Android connectivity-change broadcasts on to registered
 * ISystemNetworkChangeListener objects. On each broadcast it calls either the connected or the
 * disconnect callback, based on NetworkUtils.isConnected() at that moment. startMonitor ties the
 * receiver to the host activity: it registers on the lifecycle's onCreate and unregisters on
 * onDestroy. The IAndroidService used for both steps is looked up lazily and cached.
 */
package com.dc.angry.abstraction.gateway.beeper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.utils.common.NetworkUtils;

import java.util.HashSet;
import java.util.Set;

public class SystemNetworkStatusDetector extends BroadcastReceiver implements INetworkStatusDetector {

    /**
     * Created eagerly; the private constructor makes getInstant the only way to reach it.
     */
    private final static INetworkStatusDetector sNetworkStatusDetector = new SystemNetworkStatusDetector();
    /**
     * A HashSet, so registering the same listener twice gives one callback per event.
     */
    private final Set<ISystemNetworkChangeListener> mNetworkListeners = new HashSet<>();

    private IAndroidService mAndroidService;

    private SystemNetworkStatusDetector() {
    }

    public static INetworkStatusDetector getInstant() {
        return sNetworkStatusDetector;
    }

    @Override
    public void registerSystemNetworkListener(ISystemNetworkChangeListener systemNetworkChangeListener) {
        mNetworkListeners.add(systemNetworkChangeListener);
    }

    @Override
    public void unregisterSystemNetworkListener(ISystemNetworkChangeListener systemNetworkChangeListener) {
        mNetworkListeners.remove(systemNetworkChangeListener);
    }

    /**
     * 检测网络通断情况
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored, and the state is read from NetworkUtils rather than from the
        // intent extras.
        if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
            if (NetworkUtils.isConnected()) {
                for (ISystemNetworkChangeListener l : mNetworkListeners) {
                    l.onSystemNetworkConnected();
                }
            } else {
                for (ISystemNetworkChangeListener l : mNetworkListeners) {
                    l.onSystemNetworkDisconnect();
                }
            }
        }
    }

    @Override
    public synchronized void startMonitor() {
        // Registration waits for the onCreate emission; if registerReceiver throws, the error is
        // printed and no broadcasts arrive.
        getAndroidService().getLifeCycle().getOnCreate().subscribe(bundle -> {

            try {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                getAndroidService().getActivity().registerReceiver(this, intentFilter);

            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        getAndroidService().getLifeCycle().getOnDestroy().subscribe(() -> {
            try {
                // Unregistering a receiver that was never registered throws on Android; that case
                // is caught and printed here.
                getAndroidService().getActivity().unregisterReceiver(this);

            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    private IAndroidService getAndroidService() {

        // A null lookup result is not cached, so the lookup is tried again on the next call.
        if (mAndroidService == null) {
            mAndroidService = ServiceFinderProxy.findService(IAndroidService.class);
        }

        return mAndroidService;
    }
}
