/*
 * Draws a rounded speech-bubble background with a bottom-centre arrow behind the children of a
 * frame layout, for timeline bubbles whose data comes from a subclass-supplied model. Once
 * attached, the view sets its layout size to 50 by 38 dp and builds a Bubble drawable from that
 * size. The drawable is rebuilt on size changes, on selection and when the multi-bubble top flag
 * flips. dispatchDraw paints it first so child views sit on top, and the arrow centre is kept for
 * callers that need its x in the parent.
 */
package com.beldarex.presentation.ui.timeline.v2.bubbles

import com.beldarex.presentation.ui.timeline.v2.common.TimelineSceneId
import androidx.compose.ui.unit.dp
import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.updateLayoutParams
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.view.themeColor
import com.beldarex.presentation.ui.timeline.v2.common.DimensionUtils
import com.beldarex.presentation.ui.timeline.view.Bubble
import com.beldarex.presentation.ui.timeline.view.BubbleArrowDirection

abstract class TimelineBubbleView protected constructor(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs), DimensionUtils {

    abstract val model: TimelineBubbleModel

    val bubbleId: TimelineBubbleId
        get() = model.bubbleId

    val sceneId: TimelineSceneId
        get() = model.sceneId

    /**
     * Open so subclasses can change it; it is read each time the drawable is rebuilt.
     */
    open val cornersRadius = 50.dp.toPx()

    val arrowHeight = 4.dp.toPx()
    val arrowWidth = 8.dp.toPx()
    val strokeWidth = 1.dp.toPx()

    /**
     * Both colors are replaced by setSelected and only take effect on the next drawable rebuild.
     */
    private var bubbleColor = context.themeColor(R.attr.color_secondary_1)
    private var strokeColor = context.themeColor(R.attr.color_white)

    private val multiBubbleTopColor = context.themeColor(R.attr.color_secondary_7)
    /**
     * The drawable stores this flag, so a change rebuilds it and requests a redraw; setting the
     * same value does nothing.
     */
    var isMultiBubbleTop = false
        set(value) {
            if (field == value) {
                return
            }
            field = value
            updateBubbleBackgroundDrawable()
            invalidate()
        }
    var isInMultiBubble = false
        set(value) {
            if (field == value) {
                return
            }
            field = value
            // Leaving a multi-bubble restores selection elevation (128 if selected, else 0);
            // entering one returns early and leaves elevation as it was.
            elevation = if (!isInMultiBubble && isSelected) {
                128f
            } else {
                0f.takeUnless { isInMultiBubble } ?: return
            }
        }
    var isShowBubble = true
    var arrowCenterRelativePos = 0f
        private set

    private var bubbleDrawable: Bubble? = null

    /**
     * Size and drawable are set up once the view is attached; the listener removes itself so the
     * setup runs a single time.
     */
    init {
        if (isAttachedToWindow) {
            layoutParams = (layoutParams as ViewGroup.LayoutParams).apply {
                width = 50.dp.roundToPx()
                height = 38.dp.roundToPx()
            }

            updateBubbleBackgroundDrawable()
        } else {
            addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(view: View) {
                    removeOnAttachStateChangeListener(this)

                    updateLayoutParams<ViewGroup.LayoutParams> {
                        width = 50.dp.roundToPx()
                        height = 38.dp.roundToPx()
                    }

                    updateBubbleBackgroundDrawable()
                }

                override fun onViewDetachedFromWindow(view: View) {
                }
            })
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        bubbleDrawable?.draw(canvas)
        super.dispatchDraw(canvas)
    }

    /**
     * Arrow centre in the parent's coordinates, e.g. x = 40 and a 120 px wide bubble give 40 + 60
     * = 100.
     */
    val bottomArrowX get() = (x + arrowCenterRelativePos).toInt()

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // Skips the rebuild when the drawable already matches the new size.
        if (bubbleDrawable?.intrinsicWidth == w && bubbleDrawable?.intrinsicHeight == h) return

        updateBubbleBackgroundDrawable(w, h)
    }

    override fun setSelected(selected: Boolean) {
        bubbleColor = if (selected) {
            context.getColor(R.color.core_overlay_selection)
        } else {
            context.themeColor(R.attr.color_secondary_1)
        }
        strokeColor = context.themeColor(R.attr.color_white)

        if (!isInMultiBubble) {
            elevation = if (selected) 128f else 0f
        }

        // Rebuilt before super so the new colors are in place when the selection change redraws
        // the view.
        updateBubbleBackgroundDrawable()
        super.setSelected(selected)
    }

    fun updateBubbleBackgroundDrawable(
        drawableWidth: Int = layoutParams?.width ?: 0,
        drawableHeight: Int = layoutParams?.height ?: 0,
    ) {
        // Layout params of MATCH_PARENT (-1) or WRAP_CONTENT (-2), missing params (0) or a zero
        // size leave the old drawable and arrow position untouched.
        if (drawableWidth <= 0 || drawableHeight <= 0) return

        val bounds = RectF(
            0f,
            0f,
            drawableWidth.toFloat(),
            drawableHeight.toFloat(),
        )
        arrowCenterRelativePos = drawableWidth / 2f
        val arrowMarginParent = arrowWidth
        val cornerRadius = cornersRadius

        bubbleDrawable = Bubble(
            rect = bounds,
            arrowWidth = arrowWidth,
            arrowPosition = arrowCenterRelativePos - (arrowMarginParent / 2),
            cornersRadius = cornerRadius,
            counterBottomSpace = 3.dp.toPx(),
            arrowHeight = arrowHeight,
            strokeWidth = strokeWidth,
            strokeColor = strokeColor,
            bubbleColor = bubbleColor,
            isMultiBubble = isMultiBubbleTop,
            multiBubbleLineColor = multiBubbleTopColor,
            counterHeight = context.resources.getDimension(R.dimen.bubble_counter_size),
            arrowDirection = BubbleArrowDirection.BOTTOM_CENTER,
        )
    }
}
