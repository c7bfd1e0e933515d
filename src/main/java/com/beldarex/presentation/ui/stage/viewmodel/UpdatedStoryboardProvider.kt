/*
 * Deferred update that ignores the current state and always yields the storyboard given at
 * construction.
 */
package com.beldarex.presentation.ui.stage.viewmodel

import com.beldarex.domain.model.storyboard.StoryboardModel

private class UpdatedStoryboardProvider(private val newStoryboard: StoryboardModel) : () -> StoryboardModel {
    override fun invoke(): StoryboardModel = newStoryboard
}
