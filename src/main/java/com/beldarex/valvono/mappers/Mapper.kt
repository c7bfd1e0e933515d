package com.beldarex.valvono.mappers

import android.graphics.RectF
import android.view.View
import com.beldarex.valvono.model.AnchorArea
import h2.c_2
import o3.i_2
import u2.m_2

/**
 * Float edges are truncated toward zero, so a rect from 10.7 to 20.2 gives left 10 and width 9,
 * not 10.
 */
internal fun RectF.mapAnchorArea(): AnchorArea {
    return AnchorArea(
        left = left.toInt(),
        top = top.toInt(),
        width = width().toInt(),
        height = height().toInt()
    )
}

/**
 * Uses screen coordinates, so the area stays correct even when the view is nested inside scrolled
 * or offset parents.
 */
internal fun View.mapAnchorArea(): AnchorArea {
    // getLocationOnScreen writes x into index 0 and y into index 1.
    val location = IntArray(2)
    getLocationOnScreen(location)
    return AnchorArea(
        left = location[0],
        top = location[1],
        width = width,
        height = height
    )
}

internal fun m_2.mapAnchorArea(): AnchorArea {
    val offset = z(c_2.c)
    val size = a()
    // Offset and size are packed longs: x/width in the high 32 bits, y/height in the low 32 bits
    return AnchorArea(
        left = c_2.c(offset).toInt(),
        top = c_2.d(offset).toInt(),
        width = (size shr 32).toInt(),
        height = i_2.b(size)
    )
}
