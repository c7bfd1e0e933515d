package com.beldarex.presentation.ui.broll.utils

import android.graphics.Rect

/**
 * Places the b-roll list's items: the size of one item and the gap between items, the rect of each
 * of count items, and the list's own measure with the specs every item is measured with.
 */
interface BRollChildrenLayoutCalculator {

    val childHeight: Int

    val childMargin: Int

    fun layout(count: Int): List<Rect>

    fun measure(widthMeasureSpec: Int, heightMeasureSpec: Int, count: Int): MeasureResult

    data class MeasureResult(
        val width: Int,
        val height: Int,
        val childWidthMeasureSpec: Int,
        val childHeightMeasureSpec: Int,
    )
}
