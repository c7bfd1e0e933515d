/*
 * When invoked, returns a copy of the listener's current storyboard with its scenes replaced by
 * newScenes, which are fixed at construction.
 */
package com.beldarex.presentation.ui.storyboard.viewmodel

import com.beldarex.domain.model.storyboard.SceneModel
import com.beldarex.domain.model.storyboard.StoryboardModel

/** Storyboard update for the media scene listener's onReplaceStarted. */
private class StoryboardViewModelMediaSceneListenerOnReplaceStartedLambda(
    private val newScenes: List<SceneModel>,
    private val listener: MediaSceneListener,
    model: SceneModel,
    oldModel: SceneModel
) : () -> StoryboardModel {
    /**
     * Fields other than scenes are read from getStoryboard only when invoked.
     */
    override fun invoke(): StoryboardModel = listener.viewModel.getStoryboard().copy(scenes = newScenes)
}
