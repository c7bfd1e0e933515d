/*
 * Bundles a storyboard model with a nullable template id, deprecated font names and nullable
 * feature-downgrade details.
 */
package com.beldarex.domain.model.storyboard

data class StoryboardResult(
    val storyboardModel: StoryboardModel,
    val storyboardTemplateId: Int?,
    val deprecatedFonts: List<String>,
    val downgradedFeature: DowngradedFeature?,
    val unsupportedFeatureModel: UnsupportedFeatureModel?
)
