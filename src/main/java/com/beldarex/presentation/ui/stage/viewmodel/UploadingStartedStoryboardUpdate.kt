/*
 * Deferred storyboard update that, when invoked, returns a copy of the view model's current
 * storyboard whose scenes are the given list.
 */
package com.beldarex.presentation.ui.stage.viewmodel

import com.beldarex.domain.model.storyboard.SceneModel
import com.beldarex.domain.model.storyboard.StoryboardModel

internal class UploadingStartedStoryboardUpdate(
    private val viewModel: StoryboardViewModel,
    private val newScenes: List<SceneModel>,
) : () -> StoryboardModel {

    override fun invoke(): StoryboardModel = viewModel.storyboard.copy(scenes = newScenes)
}
