/*
 * Holds purchase details; only price, priceText and currency default to null, so callers must pass
 * every other field.
 */
package com.valrebex.create.framework.upsell.domain.model

data class PurchaseDetails(
    val vimeoAccountEligibility: String?,
    val price: Double? = null,
    val priceText: String? = null,
    val currency: String? = null,
    val title: String?,
    val productId: String?,
    val packageDuration: String?,
    val hasTrial: Boolean
)
