/*
 * Describes the request body that carries a storyboard update. Moshi serializes it through
 * StoryboardUpdateJsonAdapter. The four nullable properties may be null or absent in JSON, and all
 * others are required.
 */
package com.beldarex.data.api.entity.request

import com.beldarex.data.api.entity.response.storyboard.AdditionalColorPalettes
import com.beldarex.data.api.entity.response.storyboard.AdditionalFonts
import com.beldarex.data.api.entity.response.storyboard.Branding
import com.beldarex.data.api.entity.response.storyboard.Scene
import com.beldarex.data.api.entity.response.storyboard.ScenesGroup
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StoryboardUpdate(
    val id: String,
    val orientation: String,
    val sound_id: String,
    val project_name: String?,
    val branding: Branding,
    val video_session_id: String,
    val theme_id: Int,
    val vs_hash: String,
    val scenes: List<Scene>,
    @Json(name = "scenes_groups")
    val sceneGroups: List<ScenesGroup>?,
    @Json(name = "additional_color_palettes")
    val additionalColorPalettes: AdditionalColorPalettes?,
    @Json(name = "additional_fonts")
    val additionalFonts: AdditionalFonts?
)
