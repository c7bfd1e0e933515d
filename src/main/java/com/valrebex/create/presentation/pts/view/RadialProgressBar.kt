package com.valrebex.create.presentation.pts.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * A ring that fills clockwise from the top with a progress of 0 to 100, shown while a video
 * downloads.
 */
class RadialProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private val strokeWidthPx = 6f * resources.displayMetrics.density
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = strokeWidthPx
        color = Color.LTGRAY
    }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = strokeWidthPx
        strokeCap = Paint.Cap.ROUND
        color = Color.rgb(0x00, 0xAD, 0xEF)
    }
    private val bounds = RectF()
    private var animator: ValueAnimator? = null
    private var shownProgress = 0f

    fun setProgress(progress: Int) {
        animator?.cancel()
        shownProgress = progress.coerceIn(0, 100).toFloat()
        invalidate()
    }

    /** Moves the ring from where it stands to the new progress. */
    fun setProgressAnimated(progress: Int) {
        animator?.cancel()
        animator = ValueAnimator.ofFloat(shownProgress, progress.coerceIn(0, 100).toFloat()).apply {
            duration = 300
            addUpdateListener {
                shownProgress = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val inset = strokeWidthPx / 2
        bounds.set(paddingLeft + inset, paddingTop + inset, width - paddingRight - inset, height - paddingBottom - inset)
        canvas.drawOval(bounds, trackPaint)
        canvas.drawArc(bounds, -90f, 360f * shownProgress / 100f, false, progressPaint)
    }
}
