/*
 * Forwards a crop gesture to the view model, passing the sticker, analytics crop type, media scale
 * type and scale percent unchanged and in that order.
 */
package com.beldarex.presentation.ui.stage.viewmodel

import com.beldarex.presentation.ui.stage.view.sticker.AnalyticsCropType
import com.beldarex.presentation.ui.stage.view.sticker.MediaScaleType

private class StageSceneCropHandler(private val viewModel: StoryboardViewModel) :
    (StickerUIModel, AnalyticsCropType, MediaScaleType, Int) -> Unit {
    override fun invoke(model: StickerUIModel, gesture: AnalyticsCropType, scaleType: MediaScaleType, scalePercent: Int) {
        viewModel.onStageElementCrop(model, gesture, scaleType, scalePercent)
    }

}
