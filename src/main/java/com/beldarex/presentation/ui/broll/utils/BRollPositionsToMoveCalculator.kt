/*
 * Declares a calculation over a parent view, its item views, its children and the dragged view;
 * positionsToMove exposes PositionToMove values.
 */
package com.beldarex.presentation.ui.broll.utils

import android.view.View
import com.beldarex.presentation.ui.broll.widget.BRollItemView
import com.beldarex.presentation.ui.broll.widget.PositionToMove

interface BRollPositionsToMoveCalculator {
    fun calculate(
        parent: View,
        views: List<BRollItemView>,
        children: Sequence<View>,
        dragging: BRollItemView,
    )

    val positionsToMove: List<PositionToMove>
}
