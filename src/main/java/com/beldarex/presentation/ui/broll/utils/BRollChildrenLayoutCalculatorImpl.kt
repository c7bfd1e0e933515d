package com.beldarex.presentation.ui.broll.utils

import android.graphics.Rect
import android.view.View
import android.view.View.MeasureSpec
import com.beldarex.presentation.R

/**
 * Lays the items out in a grid of square cells, COLUMNS to a row, childMargin apart; the view's
 * width sets the cell size.
 */
class BRollChildrenLayoutCalculatorImpl(private val view: View) : BRollChildrenLayoutCalculator {

    override val childMargin: Int = view.resources.getDimensionPixelSize(R.dimen.storyboardBRollSceneContentMargin)

    override val childHeight: Int get() = childWidth(view.width)

    private fun childWidth(width: Int) = ((width - childMargin * (COLUMNS - 1)) / COLUMNS).coerceAtLeast(0)

    override fun layout(count: Int): List<Rect> {
        val size = childHeight
        return List(count) { index ->
            val left = (index % COLUMNS) * (size + childMargin)
            val top = (index / COLUMNS) * (size + childMargin)
            Rect(left, top, left + size, top + size)
        }
    }

    override fun measure(widthMeasureSpec: Int, heightMeasureSpec: Int, count: Int): BRollChildrenLayoutCalculator.MeasureResult {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val size = childWidth(width)
        val rows = (count + COLUMNS - 1) / COLUMNS
        val height = (rows * (size + childMargin) - childMargin).coerceAtLeast(0)
        val childSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)
        return BRollChildrenLayoutCalculator.MeasureResult(width, height, childSpec, childSpec)
    }

    private companion object {
        const val COLUMNS = 3
    }
}
