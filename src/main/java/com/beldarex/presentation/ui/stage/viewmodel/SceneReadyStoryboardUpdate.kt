/*
 * Inserts or replaces a prepared scene in a shared mutable scene list and returns the storyboard
 * built from that list. The shared index picks the path. A negative index means the scene is new,
 * so it is placed after the current scroll position and its resulting index is written back.
 * Otherwise the scene overwrites the slot at that index.
 */
package com.beldarex.presentation.ui.stage.viewmodel

import com.beldarex.domain.model.storyboard.SceneModel
import com.beldarex.domain.model.storyboard.StoryboardModel
import com.beldarex.presentation.ui.stage.SceneScroll
import kotlin.jvm.internal.Ref

internal class SceneReadyStoryboardUpdate(
    // Shared with the caller, which reads the scene's final position afterwards
    private val index: Ref.IntRef,
    private val newScenes: MutableList<SceneModel>,
    private val preparedScene: SceneModel,
    private val viewModel: StoryboardViewModel,
) : () -> StoryboardModel {

    override fun invoke(): StoryboardModel {
        if (index.element < 0) {
            val currentScene: SceneScroll? = viewModel.currentSceneIndex.value
            val position = currentScene?.position

            if (position == null) {
                // With no current scene position, the new scene is appended at the end of the
                // list.
                newScenes.add(preparedScene)
            } else {
                // For example, when the current scene sits at position 2, the prepared scene is
                // inserted at index 3.
                newScenes.add(position + 1, preparedScene)
            }

            // The index is found by id rather than taken from the insert position, giving the
            // first scene with that id. Later calls then take the replace branch.
            index.element = newScenes.indexOfFirst { it.id == preparedScene.id }
        } else {
            // Later calls replace the scene in place, so the list keeps its length and the scene
            // keeps the same position.
            newScenes[index.element] = preparedScene
        }

        return viewModel.storyboard.copy(scenes = newScenes)
    }
}
