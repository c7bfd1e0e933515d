package com.valrebex.create.framework.upsell.domain.model

/**
 * A replace-product resource outweighs an upsell v2 resource: 200 against 100, and every other
 * type weighs 0.
 */
private const val UPSELL_REPLACE_PRODUCT_WEIGHT = 200
private const val UPSELL_V2_WEIGHT = 100

/**
 * Returns whether this is valid upsell resources based on the [labels] for replace product type.
 */
internal fun UpsellResources.isValid(labels: List<String>?): Boolean {
    // Only the replace-product type is checked. Every other type is valid whatever the labels are,
    // even when they are null or empty.
    return if (type === UpsellResourcesType.UPSELL_REPLACE_PRODUCT) {
        // All three must hold. The resource needs a non-empty replace label, the caller needs a
        // non-empty label list, and that list must contain the label exactly.
        !product.replaceLabel.isNullOrEmpty()
                && !labels.isNullOrEmpty()
                && labels.contains(product.replaceLabel)
    } else {
        true
    }
}

/**
 * Returns the weight of this upsell resources.
 */
internal fun UpsellResources.weight(): Int {
    // DEFAULT falls into the else branch and weighs 0, so it ranks below both weighted types.
    return when (type) {
        UpsellResourcesType.UPSELL_V2 -> UPSELL_V2_WEIGHT
        UpsellResourcesType.UPSELL_REPLACE_PRODUCT -> UPSELL_REPLACE_PRODUCT_WEIGHT
        else -> 0
    }
}
