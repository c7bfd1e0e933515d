/*
 * Computes purchase event names: every subclass passes its name to the sealed parent, built as
 * "try_" or "buy_" plus the plan, and two variants append a duration or an intent id.
 */
package com.beldarex.analytics

sealed class AppsflyerEventName(val eventName: String) {

    data class BuyOrTry(private val isTrial: Boolean, private val plan: String) :
        AppsflyerEventName(buildBuyOrTryEventName(isTrial, plan))

    /**
     * For example isTrial=true, plan "annual" and duration "7d" give "try_annual_7d".
     */
    data class BuyOrTryWithDuration(private val isTrial: Boolean, private val plan: String, private val duration: String) :
        AppsflyerEventName("${buildBuyOrTryEventName(isTrial, plan)}_$duration")

    data class BuyOrTryIntentAnswer(private val isTrial: Boolean, private val plan: String, private val intentId: String) :
        AppsflyerEventName("${buildBuyOrTryEventName(isTrial, plan)}_$intentId")

    object BuyOrTryAnySub : AppsflyerEventName("buy_or_try_any_sub")

    companion object {
        private fun buildBuyOrTryEventName(isTrial: Boolean, plan: String): String =
            "${if (isTrial) "try" else "buy"}_$plan"
    }
}
