/*
 * Creates a new PangleAd as an IAd on each invoke.
 */
package com.dc.libs_ad_admob

import com.dc.libs_ad_admob.Ads.PangleAd

internal object PangleAdFactory : () -> IAd {
    override fun invoke(): IAd = PangleAd()
}
