/*
 * Exposes a type's composition layers and masks as read-only lists.
 */
package com.beldarex.domain.model.storyboard

interface ContainsCompositionLayers {

    val layers: List<CompositionLayer>

    val masks: List<Mask>
}
