/*
 * Receives a crop-and-fit result: two rects, a scale type and a percent. Since scaleType defaults
 * to NONE ahead of the required scalePercent, callers that omit it must name scalePercent.
 */
package com.beldarex.presentation.ui.stage.view.sticker

import com.beldarex.domain.model.storyboard.Rect

interface CropAndFitInteraction {
    fun saveData(
        sfRect: Rect,
        imRect: Rect,
        scaleType: MediaScaleType = MediaScaleType.NONE,
        scalePercent: Int,
    )
}
