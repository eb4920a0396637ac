/*
 * Stand-in for Google Play services' RuntimeExecutionException (play-services-tasks, not on Maven
 * Central): what Task.getResult throws for a failed task.
 */
package com.google.android.gms.tasks;

public final class RuntimeExecutionException extends RuntimeException {
    public RuntimeExecutionException(Throwable cause) {
        super(cause);
    }
}
