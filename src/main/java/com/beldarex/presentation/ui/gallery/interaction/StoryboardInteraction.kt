/*
 * Storyboard hook for duration changes given as a Float; the default does nothing.
 */
package com.beldarex.presentation.ui.gallery.interaction

interface StoryboardInteraction : ScreenInteraction<StoryboardScope> {
    fun onDurationChanged(
        scope: StoryboardScope,
        duration: Float
    ) {}
}
