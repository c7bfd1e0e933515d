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

/**
 * The color list without a "no color" item: a short vertical separator between items 2 and 3
 * (the brand colors and the rest) and an 8dp gap before item 3 for it, as NoColorColorsDivider
 * draws its second one.
 */
internal class ColorsDivider(context: Context) : RecyclerView.ItemDecoration() {

    private val paint = Paint()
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
        when (parent.getChildAdapterPosition(view)) {
            3 -> outRect.set(offset, 0, 0, 0)
            else -> outRect.set(0, 0, 0, 0)
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val layoutManager = parent.layoutManager as? LinearLayoutManager ?: return
        val lastBrandItem = layoutManager.findViewByPosition(2) ?: return
        val nextItem = layoutManager.findViewByPosition(3) ?: return
        val bound = nextItem.left - (nextItem.left - lastBrandItem.right) / 2f
        canvas.drawLine(
            bound,
            canvas.height / 2f - (canvas.height / 3f) / 2f,
            bound,
            canvas.height / 2f + (canvas.height / 3f) / 2f,
            paint
        )
    }
}
