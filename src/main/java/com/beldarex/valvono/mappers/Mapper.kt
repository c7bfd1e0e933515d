/*
 * Converts three kinds of on-screen geometry (a float rectangle, a View, Compose layout
 * coordinates) into the shared AnchorArea of integer position and size.
 */
package com.beldarex.valvono.mappers

import android.graphics.RectF
import android.view.View
import com.beldarex.valvono.model.AnchorArea
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates

/**
 * toInt truncates toward zero, so a left of 12.9 becomes x 12 and a width of 40.6 becomes 40.
 */
internal fun RectF.mapAnchorArea(): AnchorArea {
    return AnchorArea(
        x = left.toInt(),
        y = top.toInt(),
        width = width().toInt(),
        height = height().toInt()
    )
}

internal fun View.mapAnchorArea(): AnchorArea {
    val location = IntArray(2)
    // Fills location with the view's top-left corner in screen coordinates: index 0 is x, index 1
    // is y.
    getLocationOnScreen(location)
    return AnchorArea(
        x = location[0],
        y = location[1],
        width = width,
        height = height
    )
}

internal fun LayoutCoordinates.mapAnchorArea(): AnchorArea {
    // Unlike the View overload, this position is relative to the window, not the screen.
    val offset = localToWindow(Offset.Zero)
    return AnchorArea(
        x = offset.x.toInt(),
        y = offset.y.toInt(),
        width = size.width,
        height = size.height
    )
}
