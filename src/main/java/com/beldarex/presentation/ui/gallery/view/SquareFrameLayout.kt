/*
 * Frame layout that forces its children into a fixed aspect ratio. The styled priority attribute
 * chooses whether width or height is taken from the parent's measure spec, and the other side is
 * derived from it. Because the scale is fixed at 1.0, the result is always square.
 */
package com.beldarex.presentation.ui.gallery.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.beldarex.presentation.R

class SquareFrameLayout(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    defStyleRes: Int
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val mPriority: Priority
    private val mScale: Double = 1.0

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(
        context,
        attrs,
        defStyleAttr,
        0
    )

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    enum class Priority {
        WIDTH,
        HEIGHT
    }

    init {

        val attributes = context.obtainStyledAttributes(attrs, R.styleable.SquareFrameLayout)
        // The attribute value indexes the enum: 0 or an absent attribute means WIDTH and 1 means
        // HEIGHT; any other value throws an index exception.
        mPriority = Priority.values()[attributes.getInteger(R.styleable.SquareFrameLayout_priority, 0)]

        attributes.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var width = MeasureSpec.getSize(widthMeasureSpec)
        var height = MeasureSpec.getSize(heightMeasureSpec)

        when (mPriority) {
            // Adding 0.5 before truncating rounds to the nearest pixel; a width of 300 gives a
            // height of 300, and the parent's height spec is ignored.
            Priority.WIDTH -> height = (width / mScale + 0.5).toInt()
            Priority.HEIGHT -> width = (height * mScale + 0.5).toInt()
        }

        // Both sides are forced to EXACTLY, so the parent's modes are discarded; under UNSPECIFIED
        // with size 0, both sides come out as 0.
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        )
    }
}
