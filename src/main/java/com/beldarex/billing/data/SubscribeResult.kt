/*
 * Closed set of two data-less subscription outcomes, purchased or verified.
 */
package com.beldarex.billing.data

sealed class SubscribeResult {
    object SubscriptionPurchased: SubscribeResult()
    object SubscriptionVerified: SubscribeResult()
}
