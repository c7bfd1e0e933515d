package com.beldarex.domain.model.storyboard

import com.squareup.moshi.JsonClass

/**
 * [dirtyScenes] is keyed by scene id, then by layout id.
 */

@JsonClass(generateAdapter = true)
data class AutoDesignerState(
    val isCalculated: Boolean = false,
    val dirtyScenes: Map<String, Map<String, List<TextStyleElementModel>>> = emptyMap()
)
