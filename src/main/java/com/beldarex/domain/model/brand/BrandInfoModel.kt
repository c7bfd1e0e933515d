/*
 * Holds a brand's settings: an enabled flag plus optional colors, font, logo and business details.
 */
package com.beldarex.domain.model.brand

import com.beldarex.domain.model.storyboard.Font

data class BrandInfoModel(
    val isEnabled: Boolean,
    val colors: ColorsModel?,
    val font: Font?,
    val logo: BrandLogoInfo?,
    val businessInfo: BusinessInfoModel?
)
