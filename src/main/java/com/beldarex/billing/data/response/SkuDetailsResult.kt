package com.beldarex.billing.data.response

import com.beldarex.billing.data.SkuDetails

/**
 * Wrapper for the result of a SKU details request
 */
data class SkuDetailsResult(
    val billingResult: BillingResult,
    val skuDetails: List<SkuDetails>
)
