/*
 * Stand-in for Play Core's Task (com.google.android.play:core, not on Maven Central): the result of an
 * asynchronous Play call. It is a Google Play services Task, so that callers written for either form
 * (play:core, or play:review with play-services-tasks) take the same one.
 */
package com.google.android.play.core.tasks;

public abstract class Task<ResultT> extends com.google.android.gms.tasks.Task<ResultT> {
}
