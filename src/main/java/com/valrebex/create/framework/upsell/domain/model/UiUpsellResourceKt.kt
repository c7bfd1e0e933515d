/*
 * Extension helpers that choose between a resource's two products and decide whether both are
 * offered and priced.
 */
@file:JvmName("UiUpsellResourceKt")

package com.valrebex.create.framework.upsell.domain.model

/**
 * A null id gives null, and the second product's id gives the second product. Any other id gives
 * the first product, even one that matches neither: for example, with ids "a" and "b", asking for
 * "x" returns the first product.
 */
fun UiUpsellResource.findProductById(productId: String?): UiProduct? {
    return when (productId) {
        null -> null
        secondProduct.productId -> secondProduct
        else -> product
    }
}

val UiUpsellResource.firstProductId: String?
    get() = product.productId

val UiUpsellResource.secondProductId: String?
    get() = secondProduct.productId

/**
 * This is true only when both replace labels are non-null and contain more than whitespace, so " "
 * counts as missing.
 */
fun UiUpsellResource.isMultipleProducts(): Boolean {
    val firstReplaceLabel = product.replaceLabel
    val secondReplaceLabel = secondProduct.replaceLabel
    return when {
        firstReplaceLabel.isNullOrBlank() || secondReplaceLabel.isNullOrBlank() -> false
        else -> true
    }
}

/**
 * The second product's price is checked only when both products are offered.
 */
fun UiUpsellResource.hasEmptyPrice(): Boolean {
    return product.price == null || (isMultipleProducts() && secondProduct.price == null)
}
