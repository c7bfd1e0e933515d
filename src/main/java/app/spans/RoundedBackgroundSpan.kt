/*
 * Draws the spanned text on top of a filled rounded rectangle in the span's color, then draws the
 * text over it. Layout reserves only the measured text width, so the padded background extends
 * past the span's own space.
 */
package app.spans

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan
import kotlin.math.roundToInt

class RoundedBackgroundSpan(
    val color: Int,
    val textColor: Int? = null,
    val cornerRadius: Float = 0f,
    val horizontalPadding: Float = 2f,
    val verticalPadding: Float = 2f
) : ReplacementSpan() {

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
        // Saved before the fill so the text is drawn in textColor, or in the paint's original
        // color when textColor is null.
        val currentColor = textColor ?: paint.color
        val rect = RectF(
            x - verticalPadding,
            top - horizontalPadding,
            x + paint.measureText(text, start, end) + verticalPadding,
            y + paint.fontMetrics.descent + horizontalPadding
        )
        paint.color = color
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
        paint.color = currentColor
        canvas.drawText(text, start, end, x, y.toFloat(), paint)
    }

    /**
     * Width is the measured text rounded to whole pixels; fontMetrics is left untouched, so line
     * height does not change.
     */
    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fontMetrics: Paint.FontMetricsInt?
    ) = paint.measureText(text, start, end).roundToInt()
}
