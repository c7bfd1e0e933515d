/*
 * Draws the span's text unchanged, then a 3-pixel-high bar in the span's color across it. The bar
 * reaches half a space width past each end of the text, and layout reserves only the text width.
 */
package app.spans

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan
import kotlin.math.roundToInt

class UnderlineSpan(val color: Int) : ReplacementSpan() {

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        canvas.drawText(text, start, end, x, y.toFloat(), paint)
        // The shared paint is left in this color after drawing.
        paint.color = color
        val halfSpace = paint.measureText(" ") / 2
        val fontMetrics = paint.fontMetrics
        // Line sits halfway between the descent and the ascent, measured from the baseline
        val lineTop = y + fontMetrics.descent - (fontMetrics.descent - fontMetrics.ascent) / 2f
        canvas.drawRect(
            x - halfSpace,
            lineTop,
            x + paint.measureText(text, start, end) + halfSpace,
            lineTop + 3,
            paint
        )
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fontMetrics: Paint.FontMetricsInt?
    ) = paint.measureText(text, start, end).roundToInt()
}
