/*
 * Renders an image bubble: the shared background plus an image that Glide loads from the bubble's
 * url, drawn inside the background's content padding. Each of the four load callbacks set here
 * hands its drawable, possibly null, to setDrawable, which sets the callback and alpha, starts
 * animations and asks the container to redraw. The container's onDraw then calls draw, which
 * positions whatever drawable is current at that moment.
 */
package com.beldarex.presentation.ui.timeline.v2.bubbles

import android.graphics.Canvas
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable

import com.bumptech.glide.Glide
import com.beldarex.presentation.ui.timeline.v2.common.CustomTargetBuilder

import logging.AppLogger

internal class TimelineImageBubbleRenderer(
    private val container: TimelineBubblesContainerView,
    override val value: TimelineBubble.Image,
    displaySelected: Boolean,
    displayMultiBubble: Boolean,
    displayDisabled: Boolean,
) : TimelineBubbleRenderer(
    context = container.context,
    value = value,
    displaySelected = displaySelected,
    displayMultiBubble = displayMultiBubble,
    displayDisabled = displayDisabled,
) {

    private var drawable: Drawable? = null

    /**
     * Lets animated drawables trigger a redraw of the whole container; scheduling requests are not
     * carried out, only logged at debug level.
     */
    private val drawableCallback = object : Drawable.Callback {

        override fun invalidateDrawable(who: Drawable) {
            container.invalidate()
        }

        override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) {
            AppLogger.d(unsupportedException())
        }

        override fun unscheduleDrawable(who: Drawable, what: Runnable) {
            AppLogger.d(unsupportedException())
        }

        private fun unsupportedException(): UnsupportedOperationException = UnsupportedOperationException(
            "Unsupported drawable operation in TimelineImageBubbleRenderer"
        )
    }

    /**
     * drawableCallback is declared above this block, so it is ready if Glide delivers a drawable
     * during into(); the line after into() sets it again on any drawable already stored.
     */
    init {
        Glide.with(container).load(value.url).into(
            CustomTargetBuilder<Drawable>(Int.MIN_VALUE, Int.MIN_VALUE).apply {
                onLoadStarted = { setDrawable(it) }
                onLoadCleared = { setDrawable(it) }
                onLoadFailed = { setDrawable(it) }
                onResourceReady = { resource, _ -> setDrawable(resource) }
            },
        )
        drawable?.callback = drawableCallback
    }

    private fun setDrawable(value: Drawable?) {
        value?.callback = drawableCallback
        // Disabled bubbles get alpha 127, the same value the background uses for hidden scenes.
        value?.alpha = if (displayDisabled) 127 else 255
        if (value is Animatable && !value.isRunning) {
            value.start()
        }
        drawable = value
        container.invalidate()
    }

    /**
     * Builds a fresh renderer, which starts its own Glide load in init rather than reusing this
     * drawable.
     */
    override fun copy(displaySelected: Boolean, displayMultiBubble: Boolean, displayDisabled: Boolean): TimelineImageBubbleRenderer =
        TimelineImageBubbleRenderer(
            container = container,
            value = value,
            displaySelected = displaySelected,
            displayMultiBubble = displayMultiBubble,
            displayDisabled = displayDisabled,
        )

    override fun draw(canvas: Canvas, bottomArrowCenterX: Int, top: Int) {
        super.draw(canvas, bottomArrowCenterX, top)

        // Width 88, padding 24 and arrow x 200 give left 180 and right 220; the drawable is
        // stretched to fill that content rect.
        val left = bottomArrowCenterX - width / 2 + background.contentPaddingHorizontal
        val actualTop = top + background.contentPaddingTop
        val right = bottomArrowCenterX - width / 2 + width - background.contentPaddingHorizontal
        val bottom = top + height - background.contentPaddingBottom

        drawable?.setBounds(left, actualTop, right, bottom)
        drawable?.draw(canvas)
    }
}
