package com.beldarex.domain.model.storyboard

/**
 * Shared base of composition elements: a CompositionId, a z-order index and a rect.
 */
sealed class CompositionModel(
    open val id: CompositionId,
    open val zindex: Int,
    open val rect: Rect
)
