/*
 * Exposes a composition's id, source hash and optional layers to shared code.
 */
package com.beldarex.domain.model.storyboard

interface WithCompositionLayers {

    val id: CompositionId
    val sourceHash: String
    val layers: CompositionLayers?
}
