package com.beldarex.presentation.ui.purchase.analytics.event

import com.beldarex.analytics.AppsflyerEventName

/**
 * Encodes plan, trial flag and a non-null duration in the event name.
 */
internal data class BuyOrTryWithDurationEvent(
    private val plan: String,
    private val isTrial: Boolean,
    private val duration: String
) : BaseBuyOrTryEvent() {
    /**
     * The name is rebuilt from the fields on each access.
     */
    override val name: String
        get() = AppsflyerEventName.BuyOrTryWithDuration(isTrial, plan, duration).eventName
}
