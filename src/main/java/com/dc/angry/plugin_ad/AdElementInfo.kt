/*
 * Copies an IAdService.AdElement into a holder with plain JVM fields, rewriting elements whose
 * type matches REWARD_FIREBASE: their type becomes "REWARD" and their placement id may come from
 * remote config.
 */
package com.dc.angry.plugin_ad

import com.dc.angry.api.service.external.IAdService

class AdElementInfo(adElement: IAdService.AdElement) {
    @JvmField
    val group: String = adElement.group

    @JvmField
    val platform: String = adElement.platform

    @JvmField
    val jump_url: String = adElement.jump_url

    /**
     * The match ignores case, so "reward_firebase" also becomes "REWARD"; any other type is copied
     * unchanged.
     */
    @JvmField
    val type: String = if (RewardSource.REWARD_FIREBASE.name.equals(adElement.type, ignoreCase = true)) {
        "REWARD"
    } else {
        adElement.type
    }

    // Firebase reward slots take their ad unit from remote config, falling back to the element's own id
    @JvmField
    val placementId: String = if (RewardSource.REWARD_FIREBASE.name.equals(adElement.type, ignoreCase = true)) {
        val id: String? = try {
            val service = RemoteConfigHolder.getRemoteConfigService()
            val personalizedId = service?.getString("personalized_adunit_reward")
            // A null service yields a null string here, which also falls back.
            if (personalizedId.isNullOrBlank()) adElement.placementId else personalizedId
        } catch (_: Throwable) {
            adElement.placementId
        }
        id!!
    } else {
        adElement.placementId
    }
}
