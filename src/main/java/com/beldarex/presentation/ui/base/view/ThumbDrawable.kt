/*
 * Draws a round thumb as a white filled circle with a black outline, centred in an intrinsic box
 * that is larger than the circle. Sizes are converted from dp using the display density once, at
 * construction.
 */
package com.beldarex.presentation.ui.base.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.util.Size

internal class ThumbDrawable(private val context: Context) : Drawable() {
    private val size: Size
    private val sizeWithShadow: Size
    private val paintStroke: Paint
    private val paintFill: Paint

    init {
        // The circle's diameter is 20dp, so at density 2.0 it is 40px.
        size = getDimens(20f).run { Size(toInt(), toInt()) }
        // Adds 16dp to the width and to the height: at density 2.0 that gives 40 + 32 = 72px. This
        // padded size is what getIntrinsicWidth and getIntrinsicHeight report.
        sizeWithShadow =
            Size(size.width + getDimens(16f).toInt(), size.height + getDimens(16f).toInt())
        paintFill = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            style = Paint.Style.FILL
        }

        paintStroke = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.BLACK
            style = Paint.Style.STROKE
            // The stroke width is in raw pixels, not scaled by density, and half of it falls
            // outside the radius.
            strokeWidth = 8f
        }
    }

    @Suppress("SameParameterValue")
    private fun getDimens(pixel: Float): Float {
        return pixel * context.resources.displayMetrics.density
    }

    override fun draw(canvas: Canvas) {
        val centerX = bounds.left + intrinsicWidth / 2f
        // The horizontal centre is offset by bounds.left, but the vertical centre comes only from
        // the intrinsic height, without bounds.top.
        val centerY = intrinsicHeight / 2f
        val radius = size.width / 2f
        canvas.drawCircle(centerX, centerY, radius, paintFill)
        canvas.drawCircle(centerX, centerY, radius, paintStroke)
    }

    override fun getIntrinsicHeight(): Int {
        return sizeWithShadow.height
    }

    override fun getIntrinsicWidth(): Int {
        return sizeWithShadow.width
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSPARENT
    }

    /**
     * Alpha and the colour filter are applied only to the fill paint, so the outline keeps its own
     * colour.
     */
    override fun setAlpha(alpha: Int) {
        paintFill.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paintFill.colorFilter = colorFilter
    }
}
