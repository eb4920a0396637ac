/*
 * Declares scheduling of a TimerTask once after a delay, or repeatedly.
 */
package com.dc.libs_ad_admob.utils;

import java.util.TimerTask;

public interface ITimer {
    void schedule(TimerTask task, long delay);
    void schedule(TimerTask task, long delay, long period);
}
