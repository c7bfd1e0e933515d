/*
 * Draws a timeline slider onto an Android Canvas from bitmaps and paints that are built once. The
 * slider is made of an optional left pin, a track and an optional right pin. There are two
 * RenderResources sets, one for scene sliders and one for bubble sliders, and each element picks
 * its set from the concrete type of its slider. Each set renders its pin and track-corner bitmaps
 * in its slider color when it is constructed. The TimelineSlider.draw extension draws the left
 * pin, then the track with its corners, bubble overlay, borders and duration label, then the right
 * pin. recycle frees the bitmaps, so no draw should follow it.
 */
package com.beldarex.presentation.ui.timeline.v2.slider

import androidx.compose.ui.unit.sp
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.TextPaint
import androidx.compose.ui.unit.dp
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.res.ResourcesCompat
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.view.themeColor
import com.beldarex.presentation.ui.timeline.v2.common.densityScope
import com.beldarex.presentation.ui.timeline.v2.common.format
import com.beldarex.presentation.ui.timeline.v2.common.duration
import kotlin.math.roundToInt

/**
 * pinWidth and sliderHeight are pixel sizes passed to Bitmap.createBitmap: pinWidth sets every pin
 * bitmap's width, and sliderHeight sets the height of every pin and corner bitmap.
 */
internal class TimelineSliderRenderer(
    context: Context,

    val pinWidth: Int,

    val sliderHeight: Int
) {

    /**
     * Scene sliders use the theme accent color and their own rounded label background.
     */
    private val sceneSliderResources =
            RenderResources(
                    context = context,
                    sliderColor = context.themeColor(R.attr.colorAccent),
                    durationLabelBackgroundRes = R.drawable.media_duration_text_rounded
            )

    private val bubbleSliderResources =
            RenderResources(
                    context = context,
                    sliderColor = context.getColor(R.color.core_overlay_selection),
                    durationLabelBackgroundRes = R.drawable.bubble_duration_text_rounded
            )

    /**
     * Fills the whole track rectangle only for bubble sliders, before the border lines are drawn
     * over it.
     */
    private val bubbleTrackOverlayPaint =
            Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = context.getColor(R.color.timeline_overlay_color)
                style = Paint.Style.FILL
            }

    /**
     * Reused by every label draw because getTextBounds writes into it, so no Rect is allocated per
     * frame.
     */
    private val durationTextBounds = Rect()

    /**
     * A 3dp gap, in pixels, between the label and both the track's top border and its right edge.
     */
    private val durationLabelMargin = context.densityScope.run { 3.dp.roundToPx() }

    /**
     * Inner label padding of 4dp left and right and 2dp top and bottom, converted to pixels.
     */
    private val durationLabelPadding =
            context.densityScope.run {
                Rect(
                        4.dp.roundToPx(),
                        2.dp.roundToPx(),
                        4.dp.roundToPx(),
                        2.dp.roundToPx(),
                )
            }

    /**
     * Later draws paint over earlier ones, so the track's corners and lines sit above the left pin
     * and the right pin sits above the track; a null pin is skipped.
     */
    fun TimelineSlider.draw(canvas: Canvas) {
        leftPin?.run { draw(this, canvas) }
        track.run { draw(this, canvas) }
        rightPin?.run { draw(this, canvas) }
    }

    fun recycle() {
        sceneSliderResources.recycle()
        bubbleSliderResources.recycle()
    }

    /**
     * The bitmap's top edge is aligned with the slider top and its left edge with the pin's left.
     */
    private fun draw(leftPin: TimelineSlider.LeftPin, canvas: Canvas) {
        val top = leftPin.slider.top.toFloat()
        canvas.drawBitmap(getResources(leftPin).leftPinBmp, leftPin.left.toFloat(), top, getResources(leftPin).drawBitmapsPaint)
    }

    private fun draw(rightPin: TimelineSlider.RightPin, canvas: Canvas) {
        val top = rightPin.slider.top.toFloat()
        canvas.drawBitmap(getResources(rightPin).rightPinBmp, rightPin.left.toFloat(), top, getResources(rightPin).drawBitmapsPaint)
    }

    /**
     * Corner bitmaps are drawn only on the sides that have a pin.
     */
    private fun draw(track: TimelineSlider.Track, canvas: Canvas) {
        val top = track.slider.top.toFloat()
        val bottom = track.slider.bottom.toFloat()
        val startTrackPos = track.left.toFloat()
        val endTrackPos = track.right.toFloat()

        if (track.slider.leftPin != null) {
            canvas.drawBitmap(getResources(track).trackLeftCornersBmp, startTrackPos, top, getResources(track).drawBitmapsPaint)
        }
        // The right corner is offset by its own width so that it ends at track.right; for example,
        // right 500 and width 9 draw it at x 491.
        if (track.slider.rightPin != null) {
            val trackCornerWidth = getResources(track).trackRightCornersBmp.width
            canvas.drawBitmap(getResources(track).trackRightCornersBmp, endTrackPos - trackCornerWidth, top, getResources(track).drawBitmapsPaint)
        }

        if (track.slider is TimelineBubbleSlider) {
            canvas.drawRect(startTrackPos, top, endTrackPos, bottom, bubbleTrackOverlayPaint)
        }

        val paint = getResources(track).trackBorderPaint
        // Strokes are centred on the line, so a half-stroke inset keeps each border inside
        // top..bottom; for example, a stroke of 4 with top 10 puts the line at y 12, which covers
        // 10 to 14.
        val topLinePos = top + paint.strokeWidth / 2
        val bottomLinePos = bottom - paint.strokeWidth / 2
        canvas.drawLine(startTrackPos, topLinePos, endTrackPos, topLinePos, paint)
        canvas.drawLine(startTrackPos, bottomLinePos, endTrackPos, bottomLinePos, paint)

        drawDurationLabel(track, canvas)
    }

    /**
     * Skips the label when the duration is under one second, when it would start left of the
     * track, or when it is taller than the slider or wider than track.elementWidth.
     */
    private fun drawDurationLabel(track: TimelineSlider.Track, canvas: Canvas) {
        val sliderDuration = when (val s = track.slider) {
            is TimelineBubbleSlider -> s.bubble.duration
            is TimelineSceneSlider -> s.scene.duration
        }
        if (sliderDuration.seconds <  1f)return
        val labelBackground = getResources(track).durationLabelBackground
        val padding = durationLabelPadding

        val label = sliderDuration.format(isRoundDecimals = true)
        val paint = getResources(track).durationTextPaint
        paint.getTextBounds(label, 0, label.length, durationTextBounds)
        val textHeight = durationTextBounds.height()
        val labelWidth = padding.left + durationTextBounds.width() + padding.right
        val labelHeight = padding.top + textHeight + padding.bottom

        // The label sits below the top border plus the margin, right-aligned inside the track and
        // kept on screen; for example, track.right 800, canvas width 720 and margin 3 give right =
        // 797, which is clamped to 717.
        val top = track.slider.top + getResources(track).trackBorderPaint.strokeWidth.roundToInt() + durationLabelMargin
        var right = track.right - durationLabelMargin
        right = right.coerceAtMost(canvas.width - durationLabelMargin)
        var left = right - labelWidth
        if (left < track.left) {
            return
        }
        labelBackground.setBounds(left, top, right, top + labelHeight)
        if (labelBackground.bounds.height() > track.slider.height ||
                labelBackground.bounds.width() > track.elementWidth
        ) {
            return
        }
        labelBackground.draw(canvas)
        // The vertical position is labelHeight/2 + textHeight/2 below top, both halves in integer
        // division; for example, a labelHeight of 20 and a textHeight of 14 give top + 17.
        canvas.drawText(label, labelBackground.bounds.left + padding.left.toFloat(), top.toFloat() + labelHeight / 2 + textHeight / 2, getResources(track).durationTextPaint)
    }

    /**
     * The when is exhaustive over the two slider types, so each element gets the set of its
     * slider.
     */
    private fun getResources(element: TimelineSlider.Element): RenderResources {
        return when (element.slider) {
            is TimelineSceneSlider -> sceneSliderResources
            is TimelineBubbleSlider -> bubbleSliderResources
        }
    }

    /**
     * An inner class, so its bitmap builders read the renderer's pinWidth and sliderHeight; all
     * four bitmaps are created while the object is constructed.
     */
    inner class RenderResources(

        context: Context,

        val sliderColor: Int,

        private val durationLabelBackgroundRes: Int
    ) {
        /**
         * Must be declared before the bitmap properties, because initializers run in order and the
         * bitmap builders paint with it.
         */
        private val createBitmapsPaint =
                Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    style = Paint.Style.FILL
                    color = sliderColor
                }

        val leftPinBmp = createPinBitmap(context, true)
        val rightPinBmp = createPinBitmap(context, false)
        val trackLeftCornersBmp = createTrackCornersBitmap(context, true)
        val trackRightCornersBmp = createTrackCornersBitmap(context, false)

        val drawBitmapsPaint = Paint(Paint.ANTI_ALIAS_FLAG)

        val trackBorderPaint =
                Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    style = Paint.Style.STROKE
                    strokeWidth = context.resources.getDimension(R.dimen.trim_control_line_size)
                    color = sliderColor
                }

        /**
         * checkNotNull throws IllegalStateException when the drawable resource cannot be loaded.
         */
        val durationLabelBackground: Drawable = checkNotNull(AppCompatResources.getDrawable(context, durationLabelBackgroundRes)) {
            "Couldn't find 'R.drawable.bubble_duration_text_rounded' when drawing the timeline slider"
        }

        val durationTextPaint = TextPaint().apply {
            typeface = ResourcesCompat.getFont(context, R.font.roboto_regular)
            color = context.themeColor(R.attr.color_white)
            textSize = context.densityScope.run { 12.sp.toPx() }
        }

        /**
         * Frees only the four bitmaps; the paints and the drawable stay usable.
         */
        fun recycle() {
            leftPinBmp.recycle()
            trackLeftCornersBmp.recycle()

            rightPinBmp.recycle()
            trackRightCornersBmp.recycle()
        }

        /**
         * The shape is a rectangle, pinWidth by sliderHeight, with a flat left side and arcs on
         * the right corners; the left pin uses the same shape rotated, and a white rounded
         * vertical line is drawn over it.
         */
        private fun createPinBitmap(context: Context, isLeft: Boolean): Bitmap {

            val borderRadius =
                    context.resources.getDimension(R.dimen.timeline_scene_border_radius)
            val controlLineSize =
                    context.resources.getDimension(R.dimen.trim_control_line_size)
            val innerLineOffsetY =
                    context.resources.getDimension(R.dimen.timeline_control_inner_line_offset_y)

            val w = pinWidth.toFloat()
            val h = sliderHeight.toFloat()
            val bitmap = Bitmap.createBitmap(pinWidth, sliderHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)

            // The path starts at the origin and runs along the top edge. With forceMoveTo false,
            // each arc joins the previous point with a line; the path then goes down the right
            // side, along the bottom, and back up the left edge.
            val path = Path().also {
                it.lineTo(w - borderRadius, 0f)

                it.arcTo(w - borderRadius, 0f, w, 0f + borderRadius, -90f, 90f, false)

                it.arcTo(w - borderRadius, h - borderRadius, w, h, 0f, 90f, false)

                it.lineTo(0f, h)
                it.lineTo(0f, 0f)

                // The shape is drawn for the right pin; the left pin is its 180° rotation
                if (isLeft) {
                    it.transform(Matrix().apply { postRotate(180f, w / 2, h / 2) })
                }

                it.close()
            }
            canvas.drawPath(path, createBitmapsPaint)

            val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = Color.WHITE
                style = Paint.Style.STROKE
                strokeWidth = controlLineSize
                strokeCap = Paint.Cap.ROUND
            }

            // The line is centred horizontally and inset by innerLineOffsetY from the top and the
            // bottom.
            val x = pinWidth.toFloat() / 2
            canvas.drawLine(
                    x,
                    innerLineOffsetY,
                    x,
                    h - innerLineOffsetY,
                    linePaint
            )

            return bitmap
        }

        /**
         * The bitmap is cornerRadius + 1 pixels wide, truncated, so a radius of 8.5 gives 9 px. It
         * fills the area between the curve traced by the two arcs and the bitmap's right edge, and
         * the left version is rotated 180° about the centre.
         */
        private fun createTrackCornersBitmap(context: Context, isLeft: Boolean): Bitmap {

            val cornerRadius =
                    context.resources.getDimension(R.dimen.timeline_slider_pins_border_radius)

            val w = (cornerRadius + 1).toInt()
            val h = sliderHeight.toFloat()

            val bitmap = Bitmap.createBitmap(w, sliderHeight, Bitmap.Config.ARGB_8888)

            val canvas = Canvas(bitmap)

            val path =
                    Path().also {

                        it.arcTo(0f, 0f, cornerRadius, cornerRadius, -90f, 90f, false)

                        it.arcTo(0f, h - cornerRadius, cornerRadius, h, 0f, 90f, false)

                        it.lineTo(w.toFloat(), h)

                        it.lineTo(w.toFloat(), 0f)
                        it.lineTo(0f, 0f)

                        if (isLeft) {
                            it.transform(Matrix().apply { postRotate(180f, w / 2f, h / 2) })
                        }

                        it.close()
                    }

            canvas.drawPath(path, createBitmapsPaint)

            return bitmap
        }
    }
}
