/*
 * Builds the UI holder from domain brand data, applies flag overrides to the domain model, and
 * folds a holder into a hash over its fields. Null holders hash to 0, and null fields each
 * contribute 0 in the 31-multiplier chain.
 */
@file:JvmName("BrandViewModelKt")

package com.beldarex.presentation.ui.brand

import com.beldarex.domain.model.brand.BrandInfoModel

internal fun BrandInfoHolder?.generateHashcode(): Int {
    if (this == null) return 0
    var result = logoPath?.hashCode() ?: 0
    result = 31 * result + colors.hashCode()
    // Only the font id feeds the hash, so fonts sharing an id but differing elsewhere hash alike.
    result = 31 * result + (font?.id?.hashCode() ?: 0)
    result = 31 * result + logoAsWatermark.hashCode()
    result = 31 * result + businessCard.hashCode()
    result = 31 * result + (name?.hashCode() ?: 0)
    result = 31 * result + (socialInfo?.hashCode() ?: 0)
    result = 31 * result + (tagline?.hashCode() ?: 0)
    return result
}

internal fun BrandInfoModel.toHolder(): BrandInfoHolder =
    BrandInfoHolder(
        logoPath = logo?.url,
        colors = colors,
        font = font?.toUIModel(type = FontType.FONT_BRAND),
        logoAsWatermark = logo?.useAsWatermark ?: false,
        businessCard = isEnabled,
        name = businessInfo?.name,
        socialInfo = businessInfo?.socialInfo,
        tagline = businessInfo?.tagline
    )

/**
 * A null flag keeps the current value; when there is no logo, logo stays null and enableLogo has
 * no effect.
 */
internal fun BrandInfoModel.transform(
    enableOutro: Boolean?,
    enableLogo: Boolean?
): BrandInfoModel = this.copy(
    isEnabled = enableOutro ?: isEnabled,
    logo = logo?.copy(
        useAsWatermark = enableLogo ?: logo?.useAsWatermark ?: false
    )
)
