/*
 * Stand-in for Twitter Kit's Logger (twitter-core, not on Maven Central).
 */
package com.twitter.sdk.android.core;

public interface Logger {
    void d(String tag, String text);
}
