package app.clip.editor

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned

/**
 * Keeps how much of the script list is cut off at its lower edge, in pixels, so a text field can
 * scroll its cursor clear of it.
 */
class PositionManager {
    var bottomOffset by mutableFloatStateOf(0f)
}

/**
 * Records in [positionManager] the part of this element's height that lies outside the window.
 */
fun Modifier.trackPosition(positionManager: PositionManager): Modifier = onGloballyPositioned { coordinates ->
    positionManager.bottomOffset = coordinates.size.height - coordinates.boundsInWindow().height
}
