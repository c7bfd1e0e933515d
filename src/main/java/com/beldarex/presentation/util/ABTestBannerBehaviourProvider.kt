package com.beldarex.presentation.util

import com.beldarex.presentation.ui.base.view.UpsellType

/**
 * Supplies the banner behaviour per upsell type; suspending, so callers must run it from a
 * coroutine.
 */
interface ABTestBannerBehaviourProvider {

    /**
     * Returns the behaviour to use for the upsell banner of the given [type].
     */
    suspend fun getBehaviour(type: UpsellType): BannerBehaviour
}
