/*
 * Pairs verified purchases with an optional BillingManager error, which may be null.
 */
package com.beldarex.billing

import com.beldarex.billing.data.Purchase

data class VerificationResult(
    val verifiedPurchases: List<Purchase>,
    val error: BillingManager.Error?
)
