package com.beldarex.billing.data

/**
 * A record of a past purchase.
 *
 * @see [Purchase]
 */
@Suppress("CanBeParameter", "MemberVisibilityCanBePrivate")
data class PurchaseHistoryRecord(
        val skus: List<String>,
        private val signature: String,
        private val purchaseToken: String,
        private val purchaseTimeMillis: Long,
        private val developerPayload: String
)
