package com.beldarex.presentation.ui.purchase.analytics.event

import com.beldarex.analytics.AppsflyerEventName

/**
 * Encodes trial flag, plan and intent id in the event name, one event per answered question.
 */
internal data class BuyOrTryIntentAnswerEvent(
    private val plan: String,
    private val isTrial: Boolean,
    private val intentId: String
) : BaseBuyOrTryEvent() {
    /**
     * The name is rebuilt from the fields on each access.
     */
    override val name: String
        get() = AppsflyerEventName.BuyOrTryIntentAnswer(isTrial, plan, intentId).eventName
}
