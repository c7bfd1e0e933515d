/*
 * Restores media for a redone preparing state by passing the view model's current storyboard and
 * that state to its scene creator.
 */
package com.beldarex.presentation.ui.stage.viewmodel

import com.beldarex.domain.model.storyboard.ScenePreparingState
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.restoreRedoneMedia(
    viewModel: StoryboardViewModel,
    redoneState: ScenePreparingState,
) {
    with(viewModel.sceneCreator) { restoreMedia(viewModel.storyboard, redoneState) }
}
