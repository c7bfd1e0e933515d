package com.beldarex.billing.data.response

import com.beldarex.billing.data.Purchase

/**
 * Wrapper for the result of a purchases update
 */
data class PurchasesUpdatedResult(
    val billingResult: BillingResult,
    val purchases: List<Purchase>
)
