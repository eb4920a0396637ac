/*
 * Names reward sources; AdElementInfo compares element types to these names, ignoring case.
 */
package com.dc.angry.plugin_ad

enum class RewardSource {
    REWARD_FIREBASE
}
