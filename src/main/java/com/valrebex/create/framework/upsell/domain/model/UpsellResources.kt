/*
 * Holds the content and colours of one upsell screen, with two helpers that judge a candidate.
 * isValid filters out a replace-product upsell that lacks a matching label, and weight ranks types
 * with fixed numbers.
 */
package com.valrebex.create.framework.upsell.domain.model

data class UpsellResources(
    val name: String?,
    val plan: UpsellResourcesPlan,
    val type: UpsellResourcesType,
    val layoutId: String?,
    val imageUrl: String?,
    val videoUrl: String?,
    val loopVideo: Boolean?,
    val headerTrial: String?,
    val headerPurchase: String?,
    val body: String?,
    val bodyBullets: String?,
    val product: Product,
    val secondProduct: Product,
    val triggers: List<String>,
    val intentAnswers: List<String>,
    val completeTitle: String?,
    val completeMessage: String?,
    val biId: String?,
    val triggersExternal: List<String>,
    val blueBanner: BlueBanner,
    val toggle: Toggle,
    val bgColor: String?,
    val footerTextColor: String?,
    val badgeActiveColor: String?,
    val badgeInactiveColor: String?,
    val badgeActiveTextColor: String?,
    val badgeInactiveTextColor: String?,
    val frameActiveColor: String?,
    val frameInactiveColor: String?,
    val boxBgActiveColor: String?,
    val boxBgInactiveColor: String?
)

/**
 * Replace-product weighs twice as much as V2, and any other type weighs 0.
 */
private const val UPSELL_REPLACE_PRODUCT_WEIGHT = 200
private const val UPSELL_V2_WEIGHT = 100

/**
 * Returns whether this is valid upsell resources based on the [labels] for replace product type.
 */
internal fun UpsellResources.isValid(labels: List<String>?): Boolean {
    // Identity comparison works here because each enum constant is a single instance.
    return if (type === UpsellResourcesType.UPSELL_REPLACE_PRODUCT) {
        // A null or empty replace label or label list makes it invalid. For example, replaceLabel
        // "a" with labels ["a", "b"] passes.
        !product.replaceLabel.isNullOrEmpty()
                && !labels.isNullOrEmpty()
                && labels.contains(product.replaceLabel)
    } else {
        // Any other type is valid whatever the labels are, even null.
        true
    }
}

/**
 * Returns the weight of this upsell resources.
 */
internal fun UpsellResources.weight(): Int {
    return when (type) {
        UpsellResourcesType.UPSELL_V2 -> UPSELL_V2_WEIGHT
        UpsellResourcesType.UPSELL_REPLACE_PRODUCT -> UPSELL_REPLACE_PRODUCT_WEIGHT
        else -> 0
    }
}
