/*
 * Stand-in for Google Play services' Task (com.google.android.gms:play-services-tasks, not on Maven
 * Central): the result of an asynchronous call, with the members this project calls.
 */
package com.google.android.gms.tasks;

import androidx.annotation.NonNull;

public abstract class Task<TResult> {

    public abstract boolean isComplete();

    public abstract boolean isSuccessful();

    public abstract TResult getResult();

    public abstract Exception getException();

    @NonNull
    public abstract Task<TResult> addOnCompleteListener(@NonNull OnCompleteListener<TResult> listener);
}
