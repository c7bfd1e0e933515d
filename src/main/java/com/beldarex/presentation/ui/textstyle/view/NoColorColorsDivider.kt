/*
 * An item decoration for a horizontal LinearLayoutManager list. getItemOffsets adds a left gap
 * before the items at adapter positions 1 and 4. onDraw draws a short vertical line in the middle
 * of the gap between positions 0 and 1 and another between positions 3 and 4. Each line is one
 * third of the canvas height and centred vertically.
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

internal class NoColorColorsDivider(context: Context) : RecyclerView.ItemDecoration() {

    private val paint = Paint()
    /**
     * The gap before positions 1 and 4 is 8 converted by dimenToPx, and the same paint draws every
     * separator line.
     */
    private val offset = context.resources.dimenToPx(8)

    init {
        paint.apply {
            style = Paint.Style.STROKE
            color = context.themeColor(R.attr.color_secondary_2)
            strokeWidth = context.resources.dimenToPx(1).toFloat()
        }
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Only positions 1 and 4 get the offset, which opens the two gaps that onDraw later marks
        // with lines.
        when (parent.getChildAdapterPosition(view)) {
            1, 4 -> outRect.set(offset, 0, 0, 0)
            else -> outRect.set(0, 0, 0, 0)
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // childCount counts attached views, not adapter items, so nothing is drawn unless at least
        // five rows are laid out.
        if (parent.childCount <= 4) {
            return
        }
        // The cast requires a LinearLayoutManager and throws for any other layout manager; if an
        // end item is not laid out, its line and any later line are skipped.
        val layoutManager = parent.layoutManager as LinearLayoutManager
        val currentItem = layoutManager.findViewByPosition(0) ?: return
        val nextItem = layoutManager.findViewByPosition(1) ?: return
        // Gives the midpoint of the gap, e.g. currentItem.right 100 and nextItem.left 116 give 116
        // - 16 / 2 = 108.
        val bound = nextItem.left - (nextItem.left - currentItem.right) / 2f
        // With a canvas height of 90 the line runs from 45 - 15 = 30 to 45 + 15 = 60.
        canvas.drawLine(
            bound,
            canvas.height / 2f - (canvas.height / 3f) / 2f,
            bound,
            canvas.height / 2f + (canvas.height / 3f) / 2f,
            paint
        )

        // The second line sits between positions 3 and 4, in the gap that getItemOffsets opened
        // before position 4.
        val thirdItem = layoutManager.findViewByPosition(3) ?: return
        val secondItem = layoutManager.findViewByPosition(4) ?: return
        val secondBound = secondItem.left - (secondItem.left - thirdItem.right) / 2f
        canvas.drawLine(
            secondBound,
            canvas.height / 2f - (canvas.height / 3f) / 2f,
            secondBound,
            canvas.height / 2f + (canvas.height / 3f) / 2f,
            paint
        )
    }
}
