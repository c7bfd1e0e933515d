/*
 * Deferred storyboard update that sets the auto-duration flag of the view model's current scene.
 * Turning the flag on also applies sticker auto durations for that scene.
 */
package com.beldarex.presentation.ui.stage.viewmodel

import com.beldarex.domain.model.storyboard.StoryboardModel
import com.beldarex.domain.model.storyboard.applyStickersAutoDuration
import com.beldarex.domain.model.storyboard.changeAutoDuration

private class ToggleAutoDurationUpdate(
    private val newAutoDuration: Boolean,
    private val viewModel: StoryboardViewModel
) : () -> StoryboardModel {
    override fun invoke(): StoryboardModel =
        if (newAutoDuration) {
            viewModel.storyboard
                .changeAutoDuration(viewModel.currentSceneId, newAutoDuration)
                .applyStickersAutoDuration(viewModel.currentSceneId)
        } else {
            viewModel.storyboard.changeAutoDuration(viewModel.currentSceneId, newAutoDuration)
        }
}
