/*
 * When invoked, returns a copy of the listener's current storyboard with its scene list swapped
 * for newScenes, which are fixed at construction.
 */
package com.beldarex.presentation.ui.storyboard.viewmodel

import com.beldarex.domain.model.storyboard.SceneModel
import com.beldarex.domain.model.storyboard.StoryboardModel

/** Storyboard update for the media scene listener's onUploadingStarted. */
private class StoryboardViewModelMediaSceneListenerOnUploadingStartedLambda(
    private val newScenes: List<SceneModel>,
    private val listener: MediaSceneListener,
    model: SceneModel
) : () -> StoryboardModel {
    /**
     * Fields other than scenes are taken from getStoryboard at call time.
     */
    override fun invoke(): StoryboardModel = listener.viewModel.getStoryboard().copy(scenes = newScenes)
}
