package com.beldarex.billing.data.response

import com.beldarex.billing.data.PurchaseHistoryRecord

/**
 * Wrapper for the result of a purchase history request
 * @param billingResult the result of the purchase history request
 * @param purchases list of [PurchaseHistoryRecord]
 */
data class PurchaseHistoryResult(
    private val billingResult: BillingResult,
    val purchases: List<PurchaseHistoryRecord>
)
