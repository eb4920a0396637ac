/*
 * Creates a new FacebookAd as an IAd on each invoke.
 */
package com.dc.libs_ad_admob

import com.dc.libs_ad_admob.Ads.FacebookAd

internal object FacebookAdFactory : () -> IAd {
    override fun invoke(): IAd = FacebookAd()
}
