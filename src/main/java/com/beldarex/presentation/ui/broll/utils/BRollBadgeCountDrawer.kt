package com.beldarex.presentation.ui.broll.utils

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.view.themeColor

/**
 * While an a-roll is dragged with its b-rolls, draws at the dragged item's top right corner how
 * many items move with the finger.
 */
class BRollBadgeCountDrawer(view: View) {

    private val radius = view.resources.getDimension(R.dimen.bubble_counter_size)
    private val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = view.context.themeColor(R.attr.colorAccent) }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
        textSize = radius
    }
    private var count = 0
    private var x = 0f
    private var y = 0f

    fun updateBadgePosition(view: View, allViews: List<View>) {
        count = allViews.size + 1
        x = view.x + view.width
        y = view.y
    }

    fun reset() {
        count = 0
    }

    fun draw(canvas: Canvas) {
        if (count <= 1) return
        canvas.drawCircle(x, y, radius, circlePaint)
        canvas.drawText(count.toString(), x, y - (textPaint.descent() + textPaint.ascent()) / 2, textPaint)
    }
}
