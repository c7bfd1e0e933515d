package com.beldarex.presentation.util

import com.beldarex.presentation.ui.base.view.UpsellType

/**
 * Decides if the upsell banner and the upsell label should show up.
 */
interface UpsellBannerBehaviourProvider {

    /**
     * Decides per upsell type; the banner and the label are decided independently of each other.
     */
    fun shouldShowUpsellBanner(type: UpsellType): Boolean

    fun shouldShowUpsellLabel(type: UpsellType): Boolean
}
