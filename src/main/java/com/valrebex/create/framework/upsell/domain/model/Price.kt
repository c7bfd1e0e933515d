/*
 * Holds nullable trial and purchase versions of a price's title, text and subtext.
 */
package com.valrebex.create.framework.upsell.domain.model

data class Price(
    val priceTitleTrial: String?,
    val priceTitlePurchase: String?,
    val priceTextTrial: String?,
    val priceTextPurchase: String?,
    val priceSubTextTrial: String?,
    val priceSubTextPurchase: String?
)
