/*
 * Keeps the brand screen's editable state in a SavedStateHandle so it survives process death, and
 * converts between that flat state and domain models. update turns a BrandInfoModel or a
 * BrandInfoHolder into BrandInfoState, and asModel turns the state back into a BrandInfoModel.
 */
package com.beldarex.presentation.ui.brand

import androidx.lifecycle.SavedStateHandle
import com.beldarex.domain.model.brand.BrandInfoModel
import com.beldarex.domain.model.brand.BrandLogoInfo
import com.beldarex.domain.model.brand.BusinessInfoModel
import com.beldarex.domain.model.brand.ColorsModel
import com.beldarex.domain.model.storyboard.Font

class BrandState(private val stateHandler: SavedStateHandle) {

    /**
     * Reads and writes go straight to the handle under a fixed key; this object caches nothing.
     */
    internal var info: BrandInfoState?
        get() = stateHandler.get<BrandInfoState>("STATE_BRAND_INFO")
        set(value) = stateHandler.set("STATE_BRAND_INFO", value)

    internal var logo: String?
        get() = stateHandler.get<String>("STATE_LOGO")
        set(value) = stateHandler.set("STATE_LOGO", value)

    fun update(brand: BrandInfoModel) {
        info = brand.asState()
    }

    fun update(brand: BrandInfoHolder) {
        info = brand.asState()
    }
}
/**
 * The state keeps no logo position, so the position is always TopLeft here. The logo and
 * businessInfo objects are always built, even when every field inside them is null.
 */
internal fun BrandInfoState.asModel(): BrandInfoModel =
    BrandInfoModel(
        isEnabled = isEnabled,
        colors = colors?.run { ColorsModel(default, primary, secondary) },
        font = font?.asModel(),
        logo = BrandLogoInfo(
            url = logo,
            useAsWatermark = useLogoAsWatermark,
            position = BrandLogoInfo.Position.TopLeft
        ),
        businessInfo = BusinessInfoModel(
            name = businessName,
            socialInfo = businessSocialInfo,
            tagline = businessTagline
        )
    )

/**
 * Only the id, display name and thumbnail survive the round trip; the other Font fields get blank,
 * zero, empty or null values.
 */
private fun BrandFontState.asModel(): Font =
    Font(id, "", displayName, "", 0.0, thumbUrl, 0L, emptyList(), null, null)

private fun Font.asState(): BrandFontState =
    BrandFontState(id, displayName, thumbUrl)


private fun FontUIModel.asState(): BrandFontState =
    BrandFontState(id, displayName, thumbUrl)

private fun BrandInfoModel.asState(): BrandInfoState =
    BrandInfoState(
        isEnabled = isEnabled,
        logo = logo?.url,
        useLogoAsWatermark = logo?.useAsWatermark ?: false,
        colors = colors?.run { BrandColorsState(defaultColor, primaryColor, secondaryColor) },
        font = font?.asState(),
        businessName = businessInfo?.name,
        businessSocialInfo = businessInfo?.socialInfo,
        businessTagline = businessInfo?.tagline
    )

private fun BrandInfoHolder.asState(): BrandInfoState =
    BrandInfoState(
        isEnabled = businessCard,
        logo = logoPath,
        useLogoAsWatermark = logoAsWatermark,
        colors = colors?.run { BrandColorsState(defaultColor, primaryColor, secondaryColor) },
        font = font?.asState(),
        businessName = name,
        businessSocialInfo = socialInfo,
        businessTagline = tagline
    )
