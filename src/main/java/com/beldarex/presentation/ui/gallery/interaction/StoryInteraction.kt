/*
 * Story hooks: no free video duration by default (null), and duration-item changes are ignored
 * unless overridden.
 */
package com.beldarex.presentation.ui.gallery.interaction

import com.beldarex.presentation.ui.creation.model.DurationItem

interface StoryInteraction : ScreenInteraction<StoryScope> {
    val freeVideoDuration: Int? get() = null

    fun onDurationChanged(
        scope: StoryScope,
        item: DurationItem
    ) {
    }
}
