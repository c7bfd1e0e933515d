/*
 * Holds one product's listing details: identifier, type, text, prices, an optional introductory
 * offer and trial, and an originalJson string. Only code in this module can construct it.
 */
package com.beldarex.billing.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SkuDetails internal constructor(
        val sku: String,
        val type: SkuType,
        val title: String,
        val iconUrl: String?,
        val description: String,
        val price: Price,
        val originalPrice: Price,
        val introductory: Introductory?,
        val period: String,
        val freeTrialPeriod: String?,
        internal val originalJson: String
)
