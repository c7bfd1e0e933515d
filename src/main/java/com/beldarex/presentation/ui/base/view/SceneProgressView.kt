/*
 * Draws a rounded, pill-shaped track with a filled bar on top whose right edge is a progress
 * fraction times the view width. setProgress moves the bar straight to the new edge.
 * setProgressAnimated slides the bar from its current edge to the target over 50 ms. If an
 * animation is already running, only the newest target is kept in suspendedProgress and is played
 * when the current run ends. onSizeChanged resets all rectangles, so progress must be set again
 * after a resize.
 */
package com.beldarex.presentation.ui.base.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.beldarex.presentation.R

class SceneProgressView : View {

    /**
     * Track paint: white unless the colorDefault attribute overrides it in the constructor.
     */
    private val paintDefault by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            style = Paint.Style.FILL
        }
    }

    private val paintProgress by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = context.themeColor(R.attr.colorAccent)
            style = Paint.Style.FILL
        }
    }

    /**
     * rectProgress is the only bar that is drawn; rectProgressAnimated only holds the target right
     * edge for the animator.
     */
    private val rectDefault = RectF()
    private val rectProgress = RectF()
    private val rectProgressAnimated = RectF()

    private var radius: Float = 0f
    /**
     * Queued target in pixels, with -1f meaning nothing is queued.
     */
    private var suspendedProgress = -1f
    private var animator: ValueAnimator? = null

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        if (attrs != null) {
            val ta =
                context.obtainStyledAttributes(attrs, R.styleable.SceneProgressView, 0, 0)
            paintDefault.color = ta.getColor(R.styleable.SceneProgressView_colorDefault, Color.WHITE)
            ta.recycle()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops update callbacks from invalidating a view that is no longer attached.
        animator?.cancel()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // A queued pixel target from the old size is dropped, and both bars go back to zero width.
        suspendedProgress = -1f
        rectDefault.set(0f, 0f, width.toFloat(), height.toFloat())
        rectProgress.set(0f, 0f, 0f, height.toFloat())
        rectProgressAnimated.set(0f, 0f, 0f, height.toFloat())
        // Half the height gives the bars semicircular ends.
        radius = (height / 2f)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawRoundRect(rectDefault, radius, radius, paintDefault)
        canvas.drawRoundRect(rectProgress, radius, radius, paintProgress)
    }

    fun setProgress(progress: Float) {
        // Posted so that width is read after layout; for example, progress 0.5 on a 300 px view
        // sets the right edge to 150.
        post {
            rectProgress.set(0f, 0f, width * progress, height.toFloat())
            requestLayout()
            invalidate()
        }
    }

    fun setProgressAnimated(progress: Float) {
        // Converts the fraction to pixels; for example, 0.25 × 400 = 100.
        val width = width * progress
        val isCanceledAnimation = animator?.run { isRunning } ?: false

        // While an animation runs, later calls overwrite each other, so only the last target is
        // animated next.
        if (isCanceledAnimation) {
            suspendedProgress = width
        } else {
            rectProgressAnimated.right = width
            animateProgress()
        }
    }

    fun animateProgress() {
        animator?.cancel()
        // Starts from the currently drawn edge, so a chained run continues from where the last one
        // stopped.
        animator = ValueAnimator.ofFloat(rectProgress.right, rectProgressAnimated.right)
            .apply {
                duration = 50
                addUpdateListener { animator ->
                    rectProgress.right = animator.animatedValue as Float
                    invalidate()
                }
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) = Unit
                    override fun onAnimationEnd(animation: Animator) {
                        // The queue is cleared before recursing, so the chain stops once no newer
                        // target arrived.
                        if (suspendedProgress != -1f) {
                            rectProgressAnimated.right = suspendedProgress
                            suspendedProgress = -1f
                            animateProgress()
                        }
                    }

                    override fun onAnimationCancel(animation: Animator) = Unit
                    override fun onAnimationStart(animation: Animator) = Unit
                })
                start()
            }
    }
}
