/*
 * Callback for an activity result: request code, result code and returned intent.
 */
package com.dc.angry.plugin_lp_dianchu.comm;

import android.content.Intent;

public interface ActivityResultListener {

    void onActivityForResult(int requestCode, int resultCode, Intent data);

}
