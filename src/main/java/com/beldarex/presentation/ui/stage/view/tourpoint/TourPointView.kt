package com.beldarex.presentation.ui.stage.view.tourpoint

import android.view.View

fun String.toRegularText() = replace("_", " ").lowercase()

/**
 * A view at screen origin (0, 0) counts as not yet laid out, except for CENTER_TOP.
 */
fun View.hasWrongPosition(position: AnchorViewPosition) = locationX() == 0 && locationY() == 0 && position != AnchorViewPosition.CENTER_TOP

/**
 * Turns a zero-based index into a one-based count, so 0 becomes 1.
 */
fun Int.toRegularCount() = this + 1

fun View.locationX(): Int {
    val location = IntArray(2)
    getLocationOnScreen(location)
    return location[0]
}

fun View.locationY(): Int {
    val location = IntArray(2)
    getLocationOnScreen(location)
    return location[1]
}
