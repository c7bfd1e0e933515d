package com.valrebex.create.framework.upsell.domain.model

/**
 * Holds every field of one upsell screen; only plan, type, product, secondProduct, the list
 * fields, blueBanner and toggle are non-null, so display text, media, colors and loopVideo may be
 * absent and need fallbacks at use.
 */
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
