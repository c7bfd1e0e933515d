/*
 * Builds the storyboard after a b-roll replacement by swapping in the new scene list and then
 * handing the old and new b-roll ids, with the view model's a-roll id, to
 * updateARollSequenceAfterBRollReplace.
 */
package com.beldarex.presentation.ui.stage.viewmodel

import com.beldarex.domain.model.storyboard.SceneModel
import com.beldarex.domain.model.storyboard.StoryboardModel
import com.beldarex.domain.model.storyboard.updateARollSequenceAfterBRollReplace

internal class ReplacedStoryboardUpdate(
    private val viewModel: StoryboardViewModel,
    private val newScenes: List<SceneModel>,
    private val originalSceneId: String,
    private val preparedScene: SceneModel,
) : () -> StoryboardModel {

    override fun invoke(): StoryboardModel {
        // The a-roll update works on the copy that already holds newScenes, not on the scenes the
        // view model currently holds.
        return viewModel.storyboard.copy(scenes = newScenes)
            .updateARollSequenceAfterBRollReplace(
                previousBRollId = originalSceneId,
                newBRollId = preparedScene.id,
                aRollId = viewModel.aRollId,
            )
    }
}
