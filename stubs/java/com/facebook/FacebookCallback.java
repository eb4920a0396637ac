/*
 * Stand-in for the Facebook SDK's FacebookCallback (the SDK's login and sharing are not rebuilt here).
 */
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
