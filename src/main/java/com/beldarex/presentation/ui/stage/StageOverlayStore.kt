package com.beldarex.presentation.ui.stage

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Decides which overlay the stage shows once it is ready: the announcement, the tour points, or
 * none.
 */
interface StageOverlayStore {

    val overlayState: MutableSharedFlow<State>

    fun dispatchNextOverlay()

    enum class State {
        NONE,
        ANNOUNCEMENT,
        TOUR_POINTS
    }
}
