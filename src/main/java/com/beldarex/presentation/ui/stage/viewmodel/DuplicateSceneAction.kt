/*
 * A deferred action that inserts a scene at a fixed index and returns the storyboard copied with
 * that list.
 */
package com.beldarex.presentation.ui.stage.viewmodel

import com.beldarex.domain.model.storyboard.SceneModel
import com.beldarex.domain.model.storyboard.StoryboardModel
import kotlin.jvm.internal.Ref

private class DuplicateSceneAction(
    private val newScenes: MutableList<SceneModel>,
    private val indexToInsert: Int,
    private val scene: Ref.ObjectRef<SceneModel>,
    private val viewModel: StoryboardViewModel
) : () -> StoryboardModel {
    override fun invoke(): StoryboardModel {
        // Reads the ref when invoked, not when constructed, and changes the shared list in place.
        newScenes.add(indexToInsert, scene.element)
        return viewModel.storyboard.copy(scenes = newScenes)
    }
}
