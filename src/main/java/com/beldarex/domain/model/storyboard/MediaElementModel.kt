/*
 * Base for a composition's media elements: it passes id, zindex and rect to CompositionModel and
 * adds open source, display and crop properties.
 */
package com.beldarex.domain.model.storyboard

abstract class MediaElementModel(
    id: CompositionId,
    zindex: Int,
    rect: Rect,
    open val sourceHash: String,
    open val url: String,
    open val thumb: String,
    open val sourceFootageRect: Rect,
    open val manualCrop: Boolean,
    open val bgColor: String,
    open val innerMediaRect: Rect
) : CompositionModel(id, zindex, rect)
