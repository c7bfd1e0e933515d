/*
 * When invoked, returns a copy of the listener's current storyboard with its scene list replaced
 * by newScenes.
 */
package com.beldarex.presentation.ui.storyboard.viewmodel

import com.beldarex.domain.model.storyboard.SceneModel
import com.beldarex.domain.model.storyboard.StoryboardModel

/** Storyboard update for the media scene listener's onProgressChanged. */
private class StoryboardViewModelMediaSceneListenerOnProgressChangedLambda(
    private val newScenes: List<SceneModel>,
    private val listener: MediaSceneListener,
    model: SceneModel
) : () -> StoryboardModel {
    /**
     * Other fields come from getStoryboard at call time, while the scenes are fixed at
     * construction.
     */
    override fun invoke(): StoryboardModel = listener.viewModel.getStoryboard().copy(scenes = newScenes)
}
