package com.beldarex.presentation.ui.purchase.analytics.event

import com.beldarex.analytics.AppsflyerEventName

/**
 * Carries no parameters, so its name is fixed for every instance.
 */
internal class BuyOrTryAnySubEvent : BaseBuyOrTryEvent() {
    override val name: String = AppsflyerEventName.BuyOrTryAnySub.eventName
}
