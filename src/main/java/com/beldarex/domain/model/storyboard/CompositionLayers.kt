/*
 * Groups masks with their layers; layers falls back to an empty list when absent.
 */
package com.beldarex.domain.model.storyboard

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CompositionLayers(
    override val masks: List<Mask>,
    override val layers: List<CompositionLayer> = emptyList()
) : ContainsCompositionLayers
