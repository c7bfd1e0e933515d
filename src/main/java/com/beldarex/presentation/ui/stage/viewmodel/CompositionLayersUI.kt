/*
 * Holds masks and layers behind ContainsCompositionLayers and derives the layers' background
 * effect from them.
 */
package com.beldarex.presentation.ui.stage.viewmodel

import com.beldarex.domain.model.storyboard.CompositionLayer
import com.beldarex.domain.model.storyboard.ContainsCompositionLayers
import com.beldarex.domain.model.storyboard.Mask
import com.beldarex.presentation.ui.mapper.toBackgroundEffect

class CompositionLayersUI(
    override val masks: List<Mask> = emptyList(),
    override val layers: List<CompositionLayer> = emptyList()
) : ContainsCompositionLayers {
    /**
     * Evaluated once, when the object is constructed, not on each read.
     */
    val backgroundEffect: BackgroundEffect = layers.toBackgroundEffect()
}
