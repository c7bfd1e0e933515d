/*
 * Models the storyboard API response: four fields are required and the rest are optional and may
 * be null, with several Kotlin names differing from their JSON keys, such as downgrade, which is
 * read from required_capabilities.
 */
package com.beldarex.data.api.entity.response.storyboard

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StoryboardResponse(
    val status: String,
    val storyboard: Storyboard,
    @param:Json(name = "storyboard_info")
    val storyboardInfo: StoryboardInfo?,
    val layouts: Map<String, List<Layout>>,
    val movie_length: Double,
    @param:Json(name = "additional_color_palettes")
    val additionalColorPalettes: AdditionalColorPalettes?,
    @param:Json(name = "additional_fonts")
    val additionalFonts: AdditionalFonts?,
    @param:Json(name = "required_capabilities")
    val downgrade: StoryboardDowngradeResponse?,
    @param:Json(name = "vimeo_video")
    val vimeoVideo: VimeoVideo?,
    val revisioning: Revisioning?,
    @param:Json(name = "unsupported_feature")
    val unsupportedFeature: UnsupportedFeature?,
) {
    /**
     * Computed once from status and case-sensitive: any status other than exactly "OK", such as
     * "ok", gives false.
     */
    val isSuccess = status == "OK"
}
