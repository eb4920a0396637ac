/*
 * Stand-in for Play Core's task (com.google.android.play:core, old Task API), for the in-app review
 * flow; only the members the program calls. Listeners run on the main thread once the task is done.
 */
package com.google.android.play.core.tasks;

public abstract class Task<ResultT> {

    public abstract boolean isSuccessful();

    public abstract ResultT getResult();

    public abstract Exception getException();

    public abstract Task<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> listener);
}
