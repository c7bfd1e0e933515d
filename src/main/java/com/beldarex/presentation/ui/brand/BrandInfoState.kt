/*
 * Flat, parcelable snapshot of brand settings, with the logo and business details split into
 * nullable fields so it can be kept in saved state.
 */
package com.beldarex.presentation.ui.brand

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
internal data class BrandInfoState(

    val isEnabled: Boolean,
    val logo: String?,
    val useLogoAsWatermark: Boolean,
    val colors: BrandColorsState?,
    val font: BrandFontState?,
    val businessName: String?,
    val businessSocialInfo: String?,
    val businessTagline: String?
) : Parcelable
