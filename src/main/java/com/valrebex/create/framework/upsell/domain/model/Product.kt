/*
 * Groups optional label and badge strings with a required Price and Cta.
 */
package com.valrebex.create.framework.upsell.domain.model

data class Product(
    val replaceLabel: String?,
    val badge: String?,
    val price: Price,
    val cta: Cta
)
