package com.beldarex.billing.data

/**
 * A purchase made by the user.
 *
 * @see [PurchaseHistoryRecord]
 */
@Suppress("MemberVisibilityCanBePrivate", "CanBeParameter")
data class Purchase(
        val skus: List<String>,
        private val packageName: String,
        private val purchaseTimeMillis: Long,
        val purchaseToken: String,
        private val developerPayload: String,
        val signature: String,
        private val identifiers: AccountIdentifiers?,
        val state: State,
        private val isAcknowledged: Boolean,
        private val isAutoRenewing: Boolean,
        val originalJson: String
) {

    /**
     * Represents the current state of a purchase:
     *
     * - [UNSPECIFIED] - The state is unknown or unspecified.
     * - [PURCHASED] - The purchase has been completed.
     * - [PENDING] - The purchase is not yet complete.
     */
    enum class State {
        /**
         * Declaration order fixes each constant's ordinal, so any code that stores or compares
         * ordinals relies on this order staying as it is. Add new states at the end.
         */
        UNSPECIFIED, PURCHASED, PENDING
    }

}
