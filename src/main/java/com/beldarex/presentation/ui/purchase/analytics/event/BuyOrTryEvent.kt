package com.beldarex.presentation.ui.purchase.analytics.event

import com.beldarex.analytics.AppsflyerEventName

/**
 * Encodes trial flag and plan only in the event name.
 */
internal data class BuyOrTryEvent(
    private val isTrial: Boolean,
    private val plan: String
) : BaseBuyOrTryEvent() {
    /**
     * The name is rebuilt from the fields on each access.
     */
    override val name: String
        get() = AppsflyerEventName.BuyOrTry(isTrial, plan).eventName
}
