/*
 * Draws a progress bar whose indeterminate drawable is a mirrored colour gradient that scrolls
 * sideways and is clipped to a rounded rectangle. The view reads the gradient colours, their stops
 * and a fallback background colour from XML attributes once in init, then installs the inner
 * drawable as its indeterminate drawable. The drawable's TimeAnimator moves a scroll offset on
 * every frame and invalidates. Each draw fills an offscreen layer with the shifted gradient, or
 * with the flat background while the animator is stopped, then masks it with a rounded-rect
 * bitmap. The mask and the shader exist only after onBoundsChange has run.
 */
package com.valrebex.create.presentation.videolist.view

import android.animation.TimeAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ProgressBar
import com.vimeocreate.videoeditor.moviemaker.R

class GradientProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ProgressBar(context, attrs, 0) {

    private val gradientDrawable = ProgressGradientDrawable()
    private val gradientColors: IntArray
    private val gradientStops: FloatArray
    private val backgroundColor: Int

    init {
        val styledAttributes = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.GradientProgressBar,
            0,
            0
        )
        try {
            // Both array attributes must be set, because a missing one yields resource id 0, which
            // the resource lookup rejects.
            gradientColors = styledAttributes.resources.getIntArray(
                styledAttributes.getResourceId(
                    R.styleable.GradientProgressBar_animatedGradientColors,
                    0
                )
            )
            val stopsArray = styledAttributes.resources.obtainTypedArray(
                styledAttributes.getResourceId(
                    R.styleable.GradientProgressBar_gradientStops,
                    0
                )
            )
            // The inner finally recycles the stops array even when reading it fails. A stop entry
            // that cannot be read as a float becomes 0.
            gradientStops = try {
                FloatArray(stopsArray.length()) { index -> stopsArray.getFloat(index, 0f) }
            } finally {
                stopsArray.recycle()
            }
            // The count of stops must equal the count of colours, or the LinearGradient
            // constructor throws.
            backgroundColor =
                styledAttributes.getColor(R.styleable.GradientProgressBar_noMediaBackground, Color.TRANSPARENT)
        } finally {
            styledAttributes.recycle()
        }

        // ProgressBar starts and stops an Animatable indeterminate drawable by itself, so the
        // animator runs only while the bar is indeterminate and shown.
        indeterminateDrawable = gradientDrawable
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // In determinate mode ProgressBar skips the indeterminate drawable, so it is drawn here.
        // This paints the masked background fill unless the animator is still running.
        if (!isIndeterminate) {
            gradientDrawable.draw(canvas)
        }
    }

    private inner class ProgressGradientDrawable : Drawable(), Animatable,
        TimeAnimator.TimeListener {

        private val animator = TimeAnimator()
        private val gradientPaint = Paint()
        private val maskPaint = Paint()
        private val pathPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        private var layerBitmap: Bitmap? = null
        private var maskBitmap: Bitmap? = null
        /**
         * Horizontal shift of the gradient in pixels. It grows without bound, and the MIRROR
         * tiling keeps the fill continuous.
         */
        private var offset = 0f
        private val roundRectPath = Path()

        override fun isRunning() = animator.isRunning

        override fun start() {
            animator.setTimeListener(this)
            animator.start()
        }

        override fun stop() {
            animator.setTimeListener(null)
            animator.cancel()
            // Invalidates so that the next draw takes the background branch.
            invalidateSelf()
        }

        override fun onBoundsChange(bounds: Rect) {
            val cornersRadius =
                this@GradientProgressBar.resources.getDimension(R.dimen.video_list_scrollbar_radius)
            roundRectPath.addRoundRect(
                RectF(bounds),
                cornersRadius,
                cornersRadius,
                Path.Direction.CW
            )
            // The mask is opaque inside the rounded rect and transparent outside it. DST_IN later
            // keeps only the layer pixels under that shape.
            maskBitmap =
                Bitmap.createBitmap(
                    bounds.width(),
                    bounds.height(),
                    Bitmap.Config.ARGB_8888
                ).also { maskResult ->
                    val maskCanvas = Canvas(maskResult)
                    maskCanvas.drawPath(roundRectPath, pathPaint)
                }

            // The gradient spans exactly one bounds width, and MIRROR repeats it reversed beyond
            // that width, so a shifted fill has no seam.
            gradientPaint.shader =
                LinearGradient(
                    0f,
                    0f,
                    bounds.width().toFloat(),
                    0f,
                    gradientColors,
                    gradientStops,
                    Shader.TileMode.MIRROR
                )
        }

        override fun onTimeUpdate(animation: TimeAnimator, totalTime: Long, deltaTime: Long) {
            // The gradient moves one full width per second. For example, a 300 px width at
            // totalTime 500 ms gives an offset of 150 px.
            offset = bounds.width().toFloat() * totalTime / 1000
            invalidateSelf()
        }

        override fun draw(canvas: Canvas) {
            // The offscreen layer keeps the DST_IN mask from erasing whatever the view drew
            // beneath the drawable.
            val saveCount = canvas.saveLayer(RectF(bounds), maskPaint)

            if (animator.isRunning) {
                if (layerBitmap == null) {
                    // The bitmap is created once, at the size the bounds have on the first running
                    // frame.
                    layerBitmap = Bitmap.createBitmap(
                        bounds.width(),
                        bounds.height(),
                        Bitmap.Config.ARGB_8888
                    )
                }
                layerBitmap?.let {
                    Canvas(it).run {
                        clipRect(bounds)
                        // Translating before drawPaint shifts the shader's origin, so the fill
                        // itself slides right by the offset.
                        translate(offset, 0f)
                        drawPaint(gradientPaint)
                    }
                    canvas.drawBitmap(it, 0f, 0f, maskPaint)
                }
            } else {
                canvas.drawColor(backgroundColor)
            }
            maskBitmap?.let {
                // DST_IN keeps the destination only where the mask has alpha, which cuts the
                // corners to transparent.
                maskPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
                canvas.drawBitmap(it, 0f, 0f, maskPaint)
                // The xfermode is reset because the next frame uses maskPaint again for saveLayer
                // and for drawing the gradient bitmap, and both need normal blending.
                maskPaint.xfermode = null
            }
            canvas.restoreToCount(saveCount)
        }

        /**
         * Alpha and colour filters set from outside have no effect, and the rounded corners make
         * the drawable translucent.
         */
        override fun setAlpha(alpha: Int) = Unit
        override fun setColorFilter(colorFilter: ColorFilter?) = Unit
        override fun getOpacity() = PixelFormat.TRANSLUCENT
    }
}
