/*
 * Stand-in for Twitter Kit's Result (twitter-core, not on Maven Central): the data of a call and the
 * HTTP response it came with (none for an authorisation).
 */
package com.twitter.sdk.android.core;

public class Result<T> {
    public final T data;
    public final Object response;

    public Result(T data, Object response) {
        this.data = data;
        this.response = response;
    }
}
