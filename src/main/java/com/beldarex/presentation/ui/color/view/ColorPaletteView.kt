package com.beldarex.presentation.ui.color.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.beldarex.domain.model.brand.ColorsModel
import com.beldarex.presentation.ui.base.dpToPixelFloat
import com.beldarex.presentation.ui.base.view.toColor

/**
 * Shows a colour palette (default, primary and secondary colour) as three side-by-side stripes:
 * inside a circle as an icon, or filling the whole view when set with fill. A selected palette
 * gets a ring.
 */
class ColorPaletteView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private var colors: IntArray = intArrayOf(Color.LTGRAY, Color.GRAY, Color.DKGRAY)
    private var fill = false

    private val stripePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val ringPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2.dpToPixelFloat()
        color = Color.WHITE
    }
    private val clip = Path()
    private val bounds = RectF()

    fun setBranding(colors: ColorsModel, fill: Boolean = false) {
        this.colors = intArrayOf(
            colors.defaultColor.toColor(),
            colors.primaryColor.toColor(),
            colors.secondaryColor.toColor()
        )
        this.fill = fill
        invalidate()
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val inset = ringPaint.strokeWidth * 2
        bounds.set(paddingLeft + inset, paddingTop + inset, width - paddingRight - inset, height - paddingBottom - inset)
        if (bounds.width() <= 0 || bounds.height() <= 0) return
        clip.reset()
        if (fill) {
            clip.addRect(bounds, Path.Direction.CW)
        } else {
            val radius = minOf(bounds.width(), bounds.height()) / 2
            clip.addCircle(bounds.centerX(), bounds.centerY(), radius, Path.Direction.CW)
        }
        val stripe = bounds.width() / colors.size
        canvas.save()
        canvas.clipPath(clip)
        colors.forEachIndexed { i, color ->
            stripePaint.color = color
            canvas.drawRect(bounds.left + i * stripe, bounds.top, bounds.left + (i + 1) * stripe, bounds.bottom, stripePaint)
        }
        canvas.restore()
        if (isSelected) {
            if (fill) {
                canvas.drawRect(bounds, ringPaint)
            } else {
                canvas.drawCircle(bounds.centerX(), bounds.centerY(), minOf(bounds.width(), bounds.height()) / 2 + ringPaint.strokeWidth, ringPaint)
            }
        }
    }
}
