/*
 * Declares one hook that forwards an Android activity result, with its request and result codes.
 */
package com.dc.angry.api.interfaces;

import android.app.Activity;
import android.content.Intent;

public interface ISocialLifecycle {
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
