/*
 * Deferred storyboard update that reads the view model's storyboard only when invoked and returns
 * a copy whose scenes are the given list.
 */
package com.beldarex.presentation.ui.stage.viewmodel

import com.beldarex.domain.model.storyboard.SceneModel
import com.beldarex.domain.model.storyboard.StoryboardModel

internal class ProgressChangedStoryboardUpdate(
    private val viewModel: StoryboardViewModel,
    private val newScenes: List<SceneModel>,
) : () -> StoryboardModel {

    override fun invoke(): StoryboardModel = viewModel.storyboard.copy(scenes = newScenes)
}
