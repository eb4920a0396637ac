/*
 * Adapts the Tapjoy SDK to the IAd interface; only user consent is forwarded, as "1" or "0", and
 * the other callbacks do nothing.
 */
package com.dc.libs_ad_admob.Ads;

import com.dc.libs_ad_admob.IAd;
import com.tapjoy.Tapjoy;

public class TapjoyAd implements IAd {
    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void setHasUserConsent(boolean b) {
        Tapjoy.setUserConsent(b ? "1" : "0");
    }

    @Override
    public void setIsAgeRestrictedUser(boolean b) {

    }
}
