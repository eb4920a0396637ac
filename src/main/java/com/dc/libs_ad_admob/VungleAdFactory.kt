/*
 * Creates a new VungleAd as an IAd on each invoke.
 */
package com.dc.libs_ad_admob

import com.dc.libs_ad_admob.Ads.VungleAd

internal object VungleAdFactory : () -> IAd {
    override fun invoke(): IAd = VungleAd()
}
