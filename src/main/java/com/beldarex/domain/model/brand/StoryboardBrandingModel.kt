/*
 * Holds a storyboard's branding settings as Moshi-serializable fields. Colors is required and
 * every other field may be null. The logo position stays a raw string here.
 */
package com.beldarex.domain.model.brand

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StoryboardBrandingModel(
    val font: String?,
    val colors: ColorsModel,
    val displayBrand: Boolean?,
    val logoUrl: String?,
    val displayLogo: Boolean?,
    val logoPosition: String?,
    val businessName: String?
) {
    override fun toString(): String {
        return "StoryboardBrandingModel(" +
            "font=$font, colors=$colors, " +
            "displayBrand=$displayBrand, logoUrl=$logoUrl, " +
            "displayLogo=$displayLogo, logoPosition=$logoPosition, " +
            "businessName=$businessName)"
    }
}
