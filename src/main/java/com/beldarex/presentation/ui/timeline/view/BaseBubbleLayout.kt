/*
 * Draws a speech-bubble background behind this layout's children and places the view horizontally
 * on the timeline. Each onLayout rebuilds a Bubble drawable from the current size, colours and
 * flags, and dispatchDraw paints it before the children. Changing isActive swaps the colours and
 * requests a layout so the rebuilt Bubble uses them. Positions are kept as a committed start/end
 * range plus a temporary range that updateBubbleAfterTrim commits. updateX moves the view so that
 * the arrow sits on a given x.
 */
package com.beldarex.presentation.ui.timeline.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.dpToPixelFloat
import com.beldarex.presentation.ui.base.view.themeColor

/**
 * bubbleCounter only sets the starting value of isMultiBubble; subclasses supply the padding
 * values that initPadding reads.
 */
abstract class BaseBubbleLayout(
    context: Context,
    bubbleCounter: Int,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    abstract var layoutPaddingStart: Int
    abstract var layoutPaddingEnd: Int
    abstract var layoutPaddingTop: Int

    /**
     * Vertical space reserved above the bubble body, read from a dimension resource and passed to
     * Bubble.
     */
    val counterHeight: Float = context.resources.getDimension(R.dimen.bubble_counter_size)

    open var arrowDirection = BubbleArrowDirection.BOTTOM_CENTER
    /**
     * Open so subclasses can change the shape; a radius of zero or less makes Bubble draw square
     * corners.
     */
    open val cornersRadius = 50.dpToPixelFloat()
    val arrowHeight = 4.dpToPixelFloat()
    val arrowWidth = 8.dpToPixelFloat()
    var strokeWidth = 1.dpToPixelFloat()
    var counterBottomSpace = 3.dpToPixelFloat()
    /**
     * Bubble copies its colours when it is built, so the setter calls requestLayout to reach
     * onLayout, which rebuilds the drawable with the new colours.
     */
    var isActive: Boolean = false
        set(value) {
            bubbleColor = if (value) {
                context.getColor(R.color.core_overlay_selection)
            } else {
                context.themeColor(R.attr.color_secondary_1)
            }
            strokeColor = context.themeColor(R.attr.color_white)
            field = value
            requestLayout()
            invalidate()
        }
    /**
     * True when a positive counter was given; Bubble then draws a second outline behind the main
     * shape.
     */
    var isMultiBubble: Boolean = bubbleCounter > 0
    var bubbleId: String = ""
    var shouldShowBubble: Boolean = true
    var bubbleStartX = 0F
    var bubbleEndX = 0F
    /**
     * Working copy of the range while it is being trimmed; setBubbleRange overwrites it and
     * updateBubbleAfterTrim commits it.
     */
    var tempBubbleStartX = 0F
    var tempBubbleEndX = 0F

    /**
     * Stays 0 until the first initDrawable, so updateX called before layout offsets only by half
     * the arrow width.
     */
    private var arrowPosition = 0F
    private var isHiddenInMultiBubble = false
    var bubbleColor = context.themeColor(R.attr.color_secondary_1)
    var strokeColor = context.themeColor(R.attr.color_white)
    var multiBubbleColor = context.themeColor(R.attr.color_secondary_7)

    var bubble: Bubble? = null

    abstract fun setBubbleSelected(isSelected: Boolean)
    abstract fun setMultibubble(isMultibubble: Boolean)

    /**
     * The bubble is drawn first so the children appear on top of it; a null bubble draws only the
     * children.
     */
    public override fun dispatchDraw(canvas: Canvas?) {
        if (canvas == null) return
        bubble?.draw(canvas)
        super.dispatchDraw(canvas)
    }

    open fun initDrawable(left: Int, right: Int, top: Int, bottom: Int) {
        // An inverted rectangle is ignored, and the previously built bubble stays in use.
        if (right < left || bottom < top) return
        val rect = RectF(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat())
        // Left edge of the arrow base, which centres the arrow: for a width of 100 px and an 8 px
        // arrow this gives 46, with the tip at 50.
        arrowPosition = (right - left) / 2F - arrowWidth / 2
        bubble = Bubble(
            rect,
            arrowWidth,
            cornersRadius,
            counterHeight,
            counterBottomSpace,
            arrowHeight,
            arrowPosition,
            strokeWidth,
            false,
            isMultiBubble,
            strokeColor,
            multiBubbleColor,
            bubbleColor,
            arrowDirection
        )
    }

    open fun initPadding() {
        var paddingStart = layoutPaddingStart
        var paddingTop = layoutPaddingTop
        var paddingEnd = layoutPaddingEnd
        // Bottom padding starts from the view's current bottom coordinate plus the arrow height;
        // stroke width is then added to start, end and bottom and subtracted from top.
        var paddingBottom = bottom + arrowHeight.toInt()
        if (strokeWidth > 0) {
            paddingStart += strokeWidth.toInt()
            paddingTop -= strokeWidth.toInt()
            paddingEnd += strokeWidth.toInt()
            paddingBottom += strokeWidth.toInt()
        }
        setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom)
    }

    val bubbleWidth
        get() = bubbleEndX - bubbleStartX

    public override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Rebuilds the drawable after every layout pass in the view's own coordinates, so size or
        // flag changes take effect here.
        initDrawable(0, width, 0, height)
    }

    fun updateX(newX: Float) {
        // Puts the arrow centre at newX: with arrowPosition 46 and arrowWidth 8, newX 300 gives x
        // = 250, and the arrow centre falls at 250 + 50 = 300.
        x = newX - arrowPosition - arrowWidth / 2
    }

    /**
     * Sets both the committed and the temporary range, so any trim that is still pending is
     * discarded.
     */
    fun setBubbleRange(bubbleStartX: Float, bubbleEndX: Float, newX: Float? = null) {
        this.bubbleStartX = bubbleStartX
        this.bubbleEndX = bubbleEndX
        tempBubbleStartX = bubbleStartX
        tempBubbleEndX = bubbleEndX
        newX?.let { updateX(it) }
    }

    /**
     * Changes only the temporary range, leaving bubbleStartX, bubbleEndX and bubbleWidth unchanged
     * until updateBubbleAfterTrim.
     */
    fun setTempBubbleRange(bubbleStartX: Float, bubbleEndX: Float, newX: Float?) {
        tempBubbleStartX = bubbleStartX
        tempBubbleEndX = bubbleEndX
        newX?.let { updateX(it) }
    }

    fun updateBubbleAfterTrim() {
        setBubbleRange(tempBubbleStartX, tempBubbleEndX)
    }

    fun setHiddenInMultiBubble(isHiddenInMultiBubble: Boolean) {
        this.isHiddenInMultiBubble = isHiddenInMultiBubble
    }
}
