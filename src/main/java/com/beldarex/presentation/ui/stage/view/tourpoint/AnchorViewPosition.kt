package com.beldarex.presentation.ui.stage.view.tourpoint

/**
 * Where a tour point is drawn relative to its anchor view, as a horizontal and a vertical edge.
 */
enum class AnchorViewPosition {
    CENTER_TOP,
    CENTER_BOTTOM,
    START_TOP,
    START_BOTTOM,
    END_TOP,
    END_BOTTOM
}
