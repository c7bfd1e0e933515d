/*
 * Drop destination: index, active zone, line rect, optional ARoll and a between-items flag.
 */
package com.beldarex.presentation.ui.broll.widget

import android.graphics.Rect
import android.graphics.RectF
import com.beldarex.presentation.ui.broll.BRollItem

data class PositionToMove(
    val position: Int,
    val activeZone: Rect,
    val line: RectF,
    val aRoll: BRollItem.ARoll?,
    val forcePlaceBetweenItems: Boolean = false
)
