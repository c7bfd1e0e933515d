package com.beldarex.data.repository.brand

import com.beldarex.data.api.entity.response.brand.BrandInfoResponse
import com.beldarex.domain.model.brand.BrandInfoModel
import com.beldarex.domain.model.brand.BrandLogoInfo
import com.beldarex.domain.model.brand.BusinessInfoModel
import com.beldarex.domain.model.brand.ColorsModel
import com.beldarex.domain.model.storyboard.Font
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Prefixes "#" only when missing, so "ff0000" and "#ff0000" both become "#ff0000"; an empty string
 * becomes "#".
 */
private fun String.adaptColor() = if (this.startsWith("#")) this else "#$this"

/**
 * Treats the receiver as a file path; the body streams that file with a generic binary media type.
 */
internal fun String.asUploadImageFileBody(): RequestBody {
    return File(this).asRequestBody("application/octet-stream".toMediaType())
}

/**
 * The response colours shift one slot: default becomes primary, primary becomes secondary,
 * secondary becomes tertiary.
 */
internal fun BrandInfoResponse.toDomain(font: Font): BrandInfoModel = BrandInfoModel(
    useBcard = business.use_bcard ?: false,
    colors = if (default_color != null && primary_color != null && secondary_color != null) {
        ColorsModel(
            primaryColor = default_color.adaptColor(),
            secondaryColor = primary_color.adaptColor(),
            tertiaryColor = secondary_color.adaptColor()
        )
    } else {
        // Colours are all or nothing; if any of the three is missing, no palette is returned.
        null
    },
    font = font,
    logo = BrandLogoInfo(
        url = business.logo?.let { if (it.isEmpty()) null else it },
        useByDefault = logo.use_logo_by_default ?: false,
        position = logo.toDomainPosition()
    ),
    businessInfo = BusinessInfoModel(
        name = business.name,
        website = business.website,
        slogan = business.tagline
    )
)

// Every logo position currently maps to the top left corner.
private fun BrandInfoResponse.LogoInfo.toDomainPosition() =
    when (logo_position) {
        "TL" -> BrandLogoInfo.Position.TopLeft
        else -> BrandLogoInfo.Position.TopLeft
    }
