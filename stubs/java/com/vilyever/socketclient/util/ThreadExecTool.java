/*
 * Stand-in for the socket client library's worker threads (used by s_client and the stand-in client).
 */
package com.vilyever.socketclient.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadExecTool {
    private static final ThreadExecTool INSTANCE = new ThreadExecTool();

    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "socket-client");
        t.setDaemon(true);
        return t;
    });

    public static ThreadExecTool getInstance() {
        return INSTANCE;
    }

    public void exec(Runnable runnable) {
        pool.execute(runnable);
    }
}
