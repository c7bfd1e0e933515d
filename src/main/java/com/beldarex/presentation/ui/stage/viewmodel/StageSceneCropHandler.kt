package com.beldarex.presentation.ui.stage.viewmodel

import com.beldarex.presentation.ui.stage.view.sticker.AnalyticsCropType
import com.beldarex.presentation.ui.stage.view.sticker.MediaScaleType

/**
 * Passes the crop type, scale type and integer value to the view model in the order received.
 */
private class StageSceneCropHandler(private val viewModel: StoryboardViewModel) :
    (StickerUIModel, AnalyticsCropType, MediaScaleType, Int) -> Unit {
    override fun invoke(p1: StickerUIModel, p2: AnalyticsCropType, p3: MediaScaleType, p4: Int) {
        viewModel.onStageElementCrop(p1, p2, p3, p4)
    }

}
