package com.dc.libs_ad_admob

import com.dc.libs_ad_admob.Ads.VungleAd

internal object AdMobManagerPluginsClosure5 : () -> IAd {
    override fun invoke(): IAd = VungleAd()
}
