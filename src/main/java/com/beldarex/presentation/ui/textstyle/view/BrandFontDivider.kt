/*
 * Item decoration for a horizontal font list: it spaces the items and draws one short vertical
 * line between the first two. getItemOffsets sets the gaps, and onDraw puts the line in the middle
 * of the wider gap this leaves after item 0.
 */
package com.beldarex.presentation.ui.textstyle.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.view.dimenToPx
import com.beldarex.presentation.ui.base.view.themeColor

class BrandFontDivider(context: Context) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply {
        style = Paint.Style.STROKE
        color = context.themeColor(R.attr.color_secondary_2)
        strokeWidth = context.resources.dimenToPx(1).toFloat()
    }

    /**
     * Base gap; every item offset is this value or half of it.
     */
    private val offset = context.resources.dimenToPx(8)

    /**
     * Item 0 gets a full offset on the left and half on the right, item 1 a full offset on the
     * left, and every other item half on the left. So the gap after item 0 is 1.5 offsets and each
     * later gap is half an offset.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        when (position) {
            0 -> outRect.set(offset, 0, offset / 2, 0)
            1 -> outRect.set(offset, 0, 0, 0)
            else -> outRect.set(offset / 2, 0, 0, 0)
        }
    }

    /**
     * Nothing is drawn with fewer than two children or when item 0 or 1 is not laid out, such as
     * after scrolling off screen. The cast throws when the layout manager is not a
     * LinearLayoutManager.
     */
    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.childCount <= 1) {
            return
        }
        val manager = parent.layoutManager as LinearLayoutManager

        val view = manager.findViewByPosition(0) ?: return
        val view2 = manager.findViewByPosition(1) ?: return

        // Half the gap. Subtracting it from item 1's left edge puts the line at the gap's
        // midpoint: item 0 right at 100 and item 1 left at 112 gives x1 = 106.
        val left = ((view2.left - view.right) / 2.0f)

        val x1 = view2.left - left
        // The line is centered vertically and is one third of the canvas height long.
        val y1 = canvas.height / 2f - (canvas.height / 3f / 2f)
        val y2 = canvas.height / 2f + (canvas.height / 3f / 2f)

        canvas.drawLine(x1, y1, x1, y2, paint)
    }
}
