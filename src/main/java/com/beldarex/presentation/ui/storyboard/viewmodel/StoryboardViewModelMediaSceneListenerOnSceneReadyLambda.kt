/*
 * When invoked, returns a storyboard copy in which the prepared scene replaces the fake scene, or
 * is appended to the scene list.
 */
package com.beldarex.presentation.ui.storyboard.viewmodel

import com.beldarex.domain.model.storyboard.SceneModel
import com.beldarex.domain.model.storyboard.StoryboardModel

/** Storyboard update for the media scene listener's onSceneReady: replaces the fake scene or appends the prepared one. */
private class StoryboardViewModelMediaSceneListenerOnSceneReadyLambda(
    private val listener: MediaSceneListener,
    private val fakeScene: SceneModel,
    private val preparedScene: SceneModel
) : () -> StoryboardModel {
    override fun invoke(): StoryboardModel {
        val newListOfScene = listener.viewModel.getStoryboard().scenes.toMutableList()
        // Scenes are matched by id. For scenes [a, b] and fake id c, the index is -1, so the
        // result is [a, b, prepared].
        val indexOfFakeScene = newListOfScene.indexOfFirst { scene -> scene.id == fakeScene.id }

        if (indexOfFakeScene >= 0) newListOfScene[indexOfFakeScene] = preparedScene
        else newListOfScene.add(preparedScene)

        return listener.viewModel.getStoryboard().copy(scenes = newListOfScene)
    }
}
