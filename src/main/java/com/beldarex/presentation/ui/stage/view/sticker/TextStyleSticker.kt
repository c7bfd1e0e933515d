package com.beldarex.presentation.ui.stage.view.sticker

import com.beldarex.domain.model.storyboard.StoryboardParams

/**
 * Both bounds are inclusive.
 */
internal fun StoryboardParams.isScaleInRange(newScale: Double): Boolean {
    val min = stickerScaleMin
    val max = stickerScaleMax
    return newScale in min..max
}
