/*
 * Deferred storyboard update that splits a scene in place. It puts the left half at the split
 * index, inserts the right half just after it, and returns the view model's storyboard copied with
 * the edited list.
 */
package com.beldarex.presentation.ui.stage.viewmodel

import com.beldarex.domain.model.storyboard.SceneModel
import com.beldarex.domain.model.storyboard.StoryboardModel
import kotlin.jvm.internal.Ref

// The split halves are read when the update runs, not when it is created
private class SplitSceneUpdate(
    private val newScenes: MutableList<SceneModel>,
    private val indexToInsert: Int,
    private val newSplittedLeft: Ref.ObjectRef<SceneModel>,
    private val newSplittedRight: Ref.ObjectRef<SceneModel>,
    private val viewModel: StoryboardViewModel
) : () -> StoryboardModel {
    override fun invoke(): StoryboardModel {
        newScenes[indexToInsert] = newSplittedLeft.element
        // With scenes A, B, C and index 1, the list becomes A, left, right, C.
        newScenes.add(indexToInsert + 1, newSplittedRight.element)
        return viewModel.storyboard.copy(scenes = newScenes)
    }
}
