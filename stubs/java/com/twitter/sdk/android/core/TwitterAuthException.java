/*
 * Stand-in for Twitter Kit's TwitterAuthException (twitter-core, not on Maven Central): a failed or
 * cancelled authorisation.
 */
package com.twitter.sdk.android.core;

public class TwitterAuthException extends TwitterException {
    public TwitterAuthException(String detailMessage) {
        super(detailMessage);
    }
}
