/*
 * Renders a text bubble: the shared background with the bubble text centered in its content area.
 * All measuring happens once at construction: the paint is set up from the flags, the text is
 * shortened with an ellipsis to fit contentWidth, and its bounds are cached, so draw only computes
 * positions. A flag change therefore goes through copy, which builds a new renderer and measures
 * the text again.
 */
package com.beldarex.presentation.ui.timeline.v2.bubbles

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextPaint

import androidx.compose.ui.unit.sp
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.withSave

import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.view.themeColor
import com.beldarex.presentation.ui.timeline.v2.common.densityScope

internal class TimelineTextBubbleRenderer(
    private val context: Context,
    override val value: TimelineBubble.Text,
    displaySelected: Boolean,
    displayMultiBubble: Boolean,
    displayDisabled: Boolean,
) : TimelineBubbleRenderer(
    context = context,
    value = value,
    displaySelected = displaySelected,
    displayMultiBubble = displayMultiBubble,
    displayDisabled = displayDisabled,
) {

    /**
     * Declared before displayText, which measures with it; white when selected, otherwise the
     * color_secondary_6 theme color, at alpha 127 when disabled.
     */
    private val textPaint = TextPaint().apply {
        typeface = ResourcesCompat.getFont(context, R.font.roboto_regular)
        textAlign = Paint.Align.CENTER
        this.color = ColorUtils.setAlphaComponent(
            context.themeColor(if (displaySelected) R.attr.color_white else R.attr.color_secondary_6),
            if (displayDisabled) 127 else 255
        )

        textSize = with(context.densityScope) { 12.sp.toPx() }
    }

    /**
     * Text that is empty or fits is kept; otherwise prefixes are tried from longest to shortest
     * and the first whose width plus the ellipsis fits is used, so with contentWidth 40 px and an
     * 8 px ellipsis the longest prefix up to 32 px wide wins.
     */
    private val displayText = if (value.text.isEmpty() || textPaint.measureText(value.text) <= contentWidth) {
        value.text
    } else {
        val ellipsizedText = "\u2026"
        val ellipsizedTextWidth = textPaint.measureText(ellipsizedText)
        val fittingText = (value.text.lastIndex downTo 1).firstNotNullOfOrNull { i ->
            if (textPaint.measureText(
                    value.text,
                    0,
                    i,
                ) + ellipsizedTextWidth <= contentWidth
            ) {
                value.text.substring(0, i)
            } else {
                null
            }
        } ?: value.text.last().toString()
        fittingText + "\u2026"
    }

    /**
     * Bounds of the shown text, used only for its height when centering vertically.
     */
    private val displayTextSize = Rect()
        .apply { textPaint.getTextBounds(displayText, 0, displayText.length, this) }

    override fun copy(displaySelected: Boolean, displayMultiBubble: Boolean, displayDisabled: Boolean): TimelineTextBubbleRenderer =
        TimelineTextBubbleRenderer(
            context = context,
            value = value,
            displaySelected = displaySelected,
            displayMultiBubble = displayMultiBubble,
            displayDisabled = displayDisabled,
        )

    override fun draw(canvas: Canvas, bottomArrowCenterX: Int, top: Int) {
        super.draw(canvas, bottomArrowCenterX, top)

        val left = bottomArrowCenterX - width / 2 + background.contentPaddingHorizontal
        val actualTop = top + background.contentPaddingTop
        val right = bottomArrowCenterX - width / 2 + width - background.contentPaddingHorizontal
        val bottom = top + height - background.contentPaddingBottom

        // The paint is center aligned, so x is the middle of the content area.
        val textX = left + (right - left) / 2f

        val textOverlapFactor = 2
        // Adding half the text height to the middle of the content area lowers the baseline so the
        // glyphs sit roughly centered: actualTop 8 and bottom 30 give 19, and a text height of 10
        // puts the baseline at 24.
        val textY = actualTop + (bottom - actualTop) / 2f + displayTextSize.height() / textOverlapFactor

        canvas.withSave {
            // Clipping to the content rect keeps the text off the background's padding.
            clipRect(left, actualTop, right, bottom)
            drawText(displayText, textX, textY, textPaint)
        }
    }
}
