/*
 * Whenever it is invoked, returns the one storyboard captured at construction.
 */
package com.beldarex.presentation.ui.stage.viewmodel

import com.beldarex.domain.model.storyboard.StoryboardModel

internal class ChangeBrandStoryboardProvider(private val newStoryboard: StoryboardModel) : () -> StoryboardModel { override fun invoke(): StoryboardModel = newStoryboard }
