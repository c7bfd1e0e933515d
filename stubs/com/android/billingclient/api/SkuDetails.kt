// Stand-in for Google Play Billing's SkuDetails, which can't be had here (see BillingClient): read from
// the product's JSON as the library does.
package com.android.billingclient.api

import org.json.JSONObject

class SkuDetails(val originalJson: String) {
    private val json = JSONObject(originalJson)

    val sku: String get() = json.optString("productId")
    val type: String get() = json.optString("type")
    val title: String get() = json.optString("title")
    val iconUrl: String get() = json.optString("iconUrl")
    val description: String get() = json.optString("description")
    val price: String get() = json.optString("price")
    val priceAmountMicros: Long get() = json.optLong("price_amount_micros")
    val priceCurrencyCode: String get() = json.optString("price_currency_code")
    val originalPrice: String get() = json.optString("original_price", price)
    val originalPriceAmountMicros: Long get() = json.optLong("original_price_micros", priceAmountMicros)
    val subscriptionPeriod: String get() = json.optString("subscriptionPeriod")
    val freeTrialPeriod: String get() = json.optString("freeTrialPeriod")
    val introductoryPrice: String get() = json.optString("introductoryPrice")
    val introductoryPriceAmountMicros: Long get() = json.optLong("introductoryPriceAmountMicros")
    val introductoryPricePeriod: String get() = json.optString("introductoryPricePeriod")
    val introductoryPriceCycles: Int get() = json.optInt("introductoryPriceCycles")

    override fun toString(): String = "SkuDetails: $originalJson"
}
