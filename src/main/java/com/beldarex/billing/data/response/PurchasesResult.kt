package com.beldarex.billing.data.response

import com.beldarex.billing.data.Purchase

/**
 * Wrapper for the result of a purchases request
 */
data class PurchasesResult(
    val billingResult: BillingResult,
    val purchases: List<Purchase>
)
