/*
 * Runs a retry loop that drains stored events to a server in batches. send saves each event in the
 * repository. Then, depending on LoopState and the network flag, it starts a Timer that calls
 * runOnce at once and every minute after. Each tick passes the stored list through the sending
 * holder's filter, marks up to ten events as sending and hands them to the server. The completion
 * removes an event from the repository only on success, so failed ones are sent again on a later
 * tick. The loop stops itself once the repository is empty, and setNetworkStatus pauses or resumes
 * it.
 */
package com.dc.admonitor.sdk.core;

import android.util.Log;

import com.dc.admonitor.sdk.api.IEvent;
import com.dc.admonitor.sdk.api.IEventRepository;
import com.dc.admonitor.sdk.api.IEventSender;
import com.dc.admonitor.sdk.api.IEventSendingHolder;
import com.dc.admonitor.sdk.api.IEventServer;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class EventSender implements IEventSender {
    /**
     * Cap on events handed to the server per tick; DELAY_TIME is 60,000 ms between ticks.
     */
    private static final int MAX_SEND_COUNT = 10;
    private static final int DELAY_TIME = 1 * 60 * 1000;

    private IEventRepository mRepository;
    private IEventSendingHolder mSendingHolder;
    private IEventServer mServer;
    private Timer mTimer;
    /**
     * Ticks since the timer last started: runTimer resets it to 0 and runOnce increments before
     * sending, so the first tick passes 1 to the server.
     */
    private int mCount = 0;
    private LoopState mState = LoopState.stoped;
    /**
     * Starts true so send can start the loop before any network callback arrives.
     */
    private boolean mNetConnected = true;

    @Override
    public void send(IEvent event) {
        synchronized (this) {
            Log.i("ADMonitor", "EventSender send. mState = " + mState);
            if (mRepository != null) {
                mRepository.save(event);
            }
            // running restarts the timer so the new event goes out at once; pausing leaves it
            // saved for resume; stoped starts the loop unless offline, in which case it moves to
            // pausing.
            switch (mState) {
                case running:
                    cancelTimer();
                    mState = LoopState.running;
                    this.runTimer();
                    break;
                case pausing:
                    break;
                case stoped:
                    if (!mNetConnected) {
                        mState = LoopState.pausing;
                        break;
                    }
                    cancelTimer();
                    mState = LoopState.running;
                    this.runTimer();
                    break;
            }
        }
    }

    @Override
    public void setRepository(IEventRepository repository) {
        this.mRepository = repository;
    }

    @Override
    public void setSendingHolder(IEventSendingHolder sendingHolder) {
        this.mSendingHolder = sendingHolder;
    }

    @Override
    public void setServer(IEventServer server) {
        this.mServer = server;
    }

    @Override
    public void setNetworkStatus(boolean isConnected) {
        synchronized (this) {
            mNetConnected = isConnected;
            Log.i("ADMonitor", "EventSender setNetworkStatus. connected = " + isConnected + ", mState = " + mState);
            if (isConnected) {
                // Reconnecting from pausing or stoped restarts the loop even with nothing stored;
                // the first tick then finds an empty repository and sets stoped.
                if (mState != LoopState.running) {
                    mState = LoopState.running;
                    this.runTimer();
                }
            } else {
                // Going offline cancels the timer and the server's outstanding work; a sender that
                // is not running is left as is.
                if (mState == LoopState.running) {
                    mState = LoopState.pausing;
                    cancelTimer();
                    mServer.cancel();
                }
            }
        }
    }

    /**
     * Delay 0 makes the first runOnce run right away on the timer's own thread; each call creates
     * a new Timer, so send cancels the old one first.
     */
    private void runTimer() {
        mCount = 0;
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnce();
            }
        }, 0, DELAY_TIME);
    }

    private void cancelTimer() {
        Log.i("ADMonitor", "EventSender cancelTimer. mState = " + mState);
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    public enum LoopState {
        running,
        pausing,
        stoped
    }

    /**
     * Uses the same lock as send, setNetworkStatus and the completions, so a tick never
     * interleaves with them.
     */
    private void runOnce() {
        synchronized (this) {
            Log.i("ADMonitor", "EventSender runOnce. tid = " + Thread.currentThread().getId());
            mCount++;

            if (mRepository == null || mSendingHolder == null || mServer == null) {
                Log.i("ADMonitor", "EventSender runOnce [Error]: Repository or sendingHolder or server is null.");
                return;
            }

            List<IEvent> eventList = mRepository.getEvents();

            // An empty repository ends the loop; the next send starts it again from stoped.
            if (eventList.size() == 0) {
                mState = LoopState.stoped;
                cancelTimer();
                return;
            }

            List<IEvent> sendingList = mSendingHolder.filter(eventList);

            // If the filter leaves nothing, the tick does nothing and the timer keeps running.
            if (sendingList.size() == 0)
                return;

            // At most ten go out per tick: with 25 filtered events, one tick sends 10 and the rest
            // wait for later ticks.
            for (int i = 0; i < sendingList.size() && i < MAX_SEND_COUNT; i++) {
                IEvent event = sendingList.get(i);
                // Registered with the holder before the server call, so later ticks' filter sees
                // it as sending.
                mSendingHolder.add(event);
                Log.i("ADMonitor", "EventSender runOnce in foreach eventId = " + event.getId());
                mServer.sendToServer(event, mCount, new IEventServer.Completion() {
                    @Override
                    public void complete(IEvent event, boolean isSuccess) {
                        // Completions may come from another thread, so they take the same lock; a
                        // failed event stays in the repository and, once removed from the holder,
                        // is sent again on a later tick.
                        synchronized (EventSender.this) {
                            if (isSuccess) {
                                mRepository.remove(event);
                            }
                            mSendingHolder.remove(event);
                        }
                    }
                });
            }
        }
    }
}
