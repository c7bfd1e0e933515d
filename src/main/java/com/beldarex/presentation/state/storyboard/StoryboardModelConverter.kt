/*
 * Declares conversion of a StoryboardModel to a string and back, where either direction may return
 * null.
 */
package com.beldarex.presentation.state.storyboard

import com.beldarex.domain.model.storyboard.StoryboardModel

interface StoryboardModelConverter {
    fun toString(storyboard: StoryboardModel): String?
    fun fromString(value: String?): StoryboardModel?
}
