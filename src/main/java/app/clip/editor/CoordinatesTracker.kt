/*
 * Runs as a layout callback. Until the owner counts as initialized, it stores the coordinates and
 * sets either the overflow height or the remaining height from the content height. After that, it
 * only updates whether the content fits the visible height.
 */
package app.clip.editor

import androidx.compose.ui.layout.LayoutCoordinates

class CoordinatesTracker(
    private val owner: ScriptScreenState,
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        if (!owner.initialized) {
            // First layout
            owner.position =
                coordinates
            val height =
                coordinates.size.height
            val threshold =
                owner.visibleHeight
            val value =
                owner.remainingHeight

            if (height > threshold) {
                owner.overflowHeight.value = height
            } else if (height > value.value) {
                value.value =
                    owner.visibleHeight - height
            }

            // This stays false while visibleHeight or remainingHeight is 0, so the first-layout
            // branch repeats. For example, visibleHeight 1000, height 400 and remaining 0 give
            // remaining 600 and true.
            owner.initialized =
                owner.visibleHeight != 0 && value.value != 0
        } else {
            owner.fitsInView.value =
                coordinates.size.height <
                        owner.visibleHeight
        }
    }
}
