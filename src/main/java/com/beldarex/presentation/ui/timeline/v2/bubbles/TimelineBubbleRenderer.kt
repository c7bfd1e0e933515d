/*
 * Base for timeline bubble renderers, which pair a TimelineBubble with three display flags and
 * draw a fixed-size bubble background centered horizontally on a given x. The flags are fixed at
 * construction, so a change is made through copy, which returns a new renderer; the container view
 * caches renderers and calls copy when its state changes. The text and image subclasses call
 * super.draw for the background, then place their content inside the padding the background
 * exposes.
 */
package com.beldarex.presentation.ui.timeline.v2.bubbles

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable

import androidx.annotation.Px
import androidx.compose.ui.unit.dp

import com.beldarex.presentation.R
import com.beldarex.presentation.ui.timeline.v2.common.densityScope

sealed class TimelineBubbleRenderer protected constructor(
        context: Context,
        open val value: TimelineBubble,
        val displaySelected: Boolean,
        val displayMultiBubble: Boolean,
        val displayDisabled: Boolean,
) {
    /**
     * Built once from the constructor flags; width and height come from its bounds, so every
     * bubble has the same size at a given density.
     */
    internal val background = BackgroundRenderer(context, displaySelected, displayMultiBubble, displayDisabled)

    val width: Int
        get() = background.width
    val height: Int
        get() = background.height

    /**
     * Computed at construction, after background exists: 44 dp wide minus 12 dp padding on each
     * side leaves 20 dp, e.g. 40 px at density 2.
     */
    val contentWidth: Int = width - 2 * background.contentPaddingHorizontal

    /**
     * Implementations return a new renderer for the same bubble; any flag that is omitted keeps
     * this renderer's value.
     */
    abstract fun copy(
            displaySelected: Boolean = this.displaySelected,
            displayMultiBubble: Boolean = this.displayMultiBubble,
            displayDisabled: Boolean = this.displayDisabled,
    ): TimelineBubbleRenderer

    open fun draw(canvas: Canvas, @Px bottomArrowCenterX: Int, @Px top: Int) {
        background.draw(canvas, bottomArrowCenterX, top)
    }

    class BackgroundRenderer(
            context: Context,
            displaySelected: Boolean,
            displayMultiBubble: Boolean,
            displayHidden: Boolean,
    ) {

        private val drawable: Drawable

        @Px
        val contentPaddingHorizontal: Int
        @Px
        val contentPaddingTop: Int
        @Px
        val contentPaddingBottom: Int

        /**
         * The drawable starts as an empty LayerDrawable sized 44 by 38 dp; each layer added below
         * fills those bounds minus its insets.
         */
        init {
            val densityScope = context.densityScope
            val space = 4.dp
            val shadowPadding = with(densityScope) { space.roundToPx() }
            drawable = LayerDrawable(arrayOf()).apply {
                setBounds(
                        0,
                        0,
                        with(densityScope) { 44.dp.roundToPx() },
                        with(densityScope) { 38.dp.roundToPx() }
                )

                // A multi bubble gets an extra unselected layer added first, so it is drawn behind
                // and is shortened by 4 dp at the bottom, while the main layer is always shortened
                // at the top; together they appear offset by 4 dp.
                if (displayMultiBubble) {
                    setLayerInsetBottom(
                            addLayer(context.getDrawable(R.drawable.timeline_bubble)),
                            shadowPadding
                    )
                }

                setLayerInsetTop(
                        addLayer(
                                context.getDrawable(
                                        if (displaySelected) {
                                            R.drawable.timeline_bubble_selected
                                        } else {
                                            R.drawable.timeline_bubble
                                        },
                                )
                        ),
                        shadowPadding
                )

                // Alpha 127 draws the whole bubble at about half opacity for hidden scenes.
                alpha = if (displayHidden) 127 else 255
            }

            contentPaddingHorizontal = with(densityScope) { 12.dp.roundToPx() }
            // Content starts below the main layer's top inset plus another 4 dp, 8 dp in total.
            contentPaddingTop = shadowPadding + with(densityScope) { space.roundToPx() }
            contentPaddingBottom = with(densityScope) { 8.dp.roundToPx() }
        }

        val width: Int
            get() = drawable.bounds.width()
        val height: Int
            get() = drawable.bounds.height()

        /**
         * Moves the bounds on every call while keeping their size, so one drawable is drawn at
         * many positions in one pass: 88 px wide at arrow x 200 gives left 156 and right 244.
         */
        fun draw(canvas: Canvas, @Px arrowCenterX: Int, @Px top: Int) {
            val left = arrowCenterX - drawable.bounds.width() / 2
            drawable.setBounds(left, top, left + drawable.bounds.width(), top + drawable.bounds.height())
            drawable.draw(canvas)
        }
    }
}
