/*
 * Names and configures the threads for SDK executors.
 */
package com.dc.angry.utils.common;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * SDK 线程池的线程工厂：线程名带池号与线程号，守护线程
 */
public class DCDefaultThreadFactory implements ThreadFactory {

    /**
     * Shared by all factories, so each new factory takes the next pool number: the second
     * factory's third thread is named DC-pool-2-thread-3.
     */
    private static final AtomicInteger POOL_NUMBER = new AtomicInteger(1);
    private final AtomicInteger threadNumber = new AtomicInteger(1);
    private final String namePrefix;

    public DCDefaultThreadFactory() {
        namePrefix = "DC-pool-" + POOL_NUMBER.getAndIncrement() + "-thread-";
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(r, namePrefix + threadNumber.getAndIncrement());
        // A daemon thread does not keep the JVM running; the priority is reset because a new
        // thread inherits its creator's priority.
        thread.setDaemon(true);
        if (thread.getPriority() != Thread.NORM_PRIORITY) {
            thread.setPriority(Thread.NORM_PRIORITY);
        }
        return thread;
    }
}
