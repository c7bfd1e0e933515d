package com.beldarex.presentation.ui.timeline.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.beldarex.presentation.R

/**
 * Bubble of an image sticker on the old timeline: the sticker's picture (bubble_image_view, loaded
 * by the caller) inside the bubble outline.
 */
@SuppressLint("ViewConstructor")
class BubbleImageLayout(
    context: Context,
    private var bubbleCounter: Int,
    attrs: AttributeSet? = null
) : BaseBubbleLayout(context, bubbleCounter, attrs) {

    override var layoutPaddingTop: Int = resources.getDimension(R.dimen.bubble_image_padding).toInt()
    override var layoutPaddingStart: Int = resources.getDimension(R.dimen.bubble_image_padding).toInt()
    override var layoutPaddingEnd: Int = resources.getDimension(R.dimen.bubble_image_padding).toInt()

    init {
        View.inflate(context, R.layout.item_image_bubble, this)
        initPadding()
    }

    override fun setBubbleSelected(isSelected: Boolean) {
        isActive = isSelected
        invalidate()
    }

    override fun setMultibubble(isMultibubble: Boolean) {
        // As with text bubbles, a multibubble shows the counter as 2.
        bubbleCounter = if (isMultibubble) 2 else 0
        isMultiBubble = isMultibubble
        requestLayout()
    }
}
