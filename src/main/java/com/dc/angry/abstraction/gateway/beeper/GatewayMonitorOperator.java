/*
 * Keeps a set of gateway network listeners and sends connect and disconnect events to them on a
 * sub thread. Adding, removing and taking a snapshot are synchronized on the instance. Each
 * dispatch sleeps 100 before it walks a copy of the set, so listeners can add or remove themselves
 * during a callback.
 */
package com.dc.angry.abstraction.gateway.beeper;

import com.dc.angry.api.interfaces.gateway.IGatewayNetworkChangeListener;
import com.dc.angry.utils.common.UIHandler;
import com.dc.angry.utils.log.Agl;

import java.util.HashSet;
import java.util.Set;

public class GatewayMonitorOperator {

    /**
     * A HashSet, so adding the same listener twice keeps one entry and the notify order is
     * unspecified.
     */
    private final Set<IGatewayNetworkChangeListener> mGatewayMonitorSet = new HashSet<>();

    public void socketConnected() {

    }

    public synchronized void add(IGatewayNetworkChangeListener listener) {
        mGatewayMonitorSet.add(listener);
    }

    public synchronized void remove(IGatewayNetworkChangeListener listener) {
        mGatewayMonitorSet.remove(listener);
    }

    public void connected() {
        UIHandler.INSTANCE.runOnSubThread(() -> {
            UIHandler.INSTANCE.sleep(100L);

            // Iterates a snapshot; a listener added after the snapshot is taken misses this event.
            for (IGatewayNetworkChangeListener l : getUnModifyMonitorSet()) {

                if (!filterRule(l)) {
                    continue;
                }

                // One listener's exception is printed and the rest are still notified.
                try {
                    l.onConnected();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Logged when the task is scheduled, not after the listeners have run.
        Agl.d("[GatewayMonitor] %s", " connected");
    }

    public void disConnected(Throwable exception) {
        UIHandler.INSTANCE.runOnSubThread(() -> {
            UIHandler.INSTANCE.sleep(100L);

            for (IGatewayNetworkChangeListener l : getUnModifyMonitorSet()) {
                if (!filterRule(l)) {
                    continue;
                }
                try {
                    l.onDisconnected(exception);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        Agl.d("[GatewayMonitor] %s", "disConnected");
    }

    /**
     * Synchronized copy so iteration never overlaps add or remove on the live set.
     */
    private synchronized Set<IGatewayNetworkChangeListener> getUnModifyMonitorSet() {
        return new HashSet<>(mGatewayMonitorSet);
    }

    /**
     * Returns true for every listener, so each one is notified.
     */
    private boolean filterRule(IGatewayNetworkChangeListener gatewayNetworkChangeListener) {

        return true;

    }

}
