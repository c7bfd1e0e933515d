package com.beldarex.presentation.ui.stage

interface StageOverlayStore {

    /**
     * The overlay the stage shows once the storyboard is ready.
     */
    enum class State {
        NONE,
        ANNOUNCEMENT,
        TOUR_POINTS
    }
}
