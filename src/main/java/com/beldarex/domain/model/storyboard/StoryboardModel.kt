package com.beldarex.domain.model.storyboard

import com.beldarex.domain.model.brand.ColorsModel
import com.beldarex.domain.model.brand.StoryboardBrandingModel
import com.squareup.moshi.JsonClass

/**
 * Moshi generates the JSON adapter for this class. Parameters with defaults (premiumThresh,
 * layoutTrimmedState) fall back to those defaults when the key is absent, while the non-null
 * parameters without defaults must be present in the JSON.
 */
@JsonClass(generateAdapter = true)
data class StoryboardModel(
    val id: String,
    val templateId: Int?,
    val ratio: Ratio,
    val soundModel: SoundModel,
    val projectName: String?,
    val branding: StoryboardBrandingModel,
    val themeId: Int,
    val themeIcon: String,
    val themeSlideThumb: String?,
    val vsHash: String,
    val totalDuration: Double,
    val threshExceed: Boolean,
    val premiumThresh: Int? = null,
    val scenes: List<SceneModel>,
    val responseId: String,
    val brandColors: ColorsModel?,
    val extraDeprecatedColors: ColorsModel?,
    val brandFont: String?,
    val layoutTrimmedState: LayoutTrimmedState = LayoutTrimmedState(),
    val vimeoVideoId: String?,
) {
    // Not part of the constructor, so it is left out of equals, hashCode, toString and copy
    var autoDesignerState: AutoDesignerState = AutoDesignerState()
}
