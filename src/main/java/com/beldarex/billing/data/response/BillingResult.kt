package com.beldarex.billing.data.response

/**
 * Billing result wrapper.
 * @param responseCode the mapped BillingResponseCode
 * @param debugMessage additional details, empty by default
 */
data class BillingResult(
    val responseCode: BillingResponseCode,
    val debugMessage: String = ""
)
