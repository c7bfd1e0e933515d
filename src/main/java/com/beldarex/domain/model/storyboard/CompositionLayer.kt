/*
 * Describes one layer: its clipping kind, an optional mask object id and its list of effects.
 */
package com.beldarex.domain.model.storyboard

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CompositionLayer(
    val type: Type,
    val maskObjectId: String?,
    val effects: List<LayerEffect>
) {
    enum class Type {
        FULL_SOURCE,
        CLIPPED_MASK,
        CLIPPED_INVERTED_MASK,
        UNKNOWN
    }
}
