/*
 * Builds a text bubble on the timeline. It inflates a layout holding one text view, shows at most
 * two characters plus an ellipsis when the text is longer than three, and pads itself around the
 * stroke and bottom arrow that come from BaseBubbleLayout. Selection switches the text between two
 * theme colours and sets isActive. setMultibubble sets bubbleCounter and isMultiBubble, then
 * requests a new layout.
 */
package com.beldarex.presentation.ui.timeline.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.view.themeColor
import com.beldarex.presentation.util.views.findById

@SuppressLint("ViewConstructor")
class BubbleTextLayout(
    context: Context,
    private val text: String,
    private var bubbleCounter: Int,
    attrs: AttributeSet? = null
) : BaseBubbleLayout(context, bubbleCounter, attrs) {

    override var layoutPaddingTop = 0
    override var arrowDirection: BubbleArrowDirection = BubbleArrowDirection.BOTTOM_CENTER
    override val cornersRadius: Float = resources.getDimension(R.dimen.bubble_height)
    override var layoutPaddingStart: Int =
        resources.getDimension(R.dimen.bubble_text_padding).toInt()
    override var layoutPaddingEnd: Int =
        resources.getDimension(R.dimen.bubble_text_padding).toInt()

    /**
     * Measured once on the constructor text; updateText measures the length of the new text
     * itself.
     */
    private val isMoreThreeChars = text.length > 3

    /**
     * Inflation has to come first because both init steps look up bubble_text inside the inflated
     * layout. The property initializers above run before this block, so isMoreThreeChars and the
     * paddings are already set.
     */
    init {
        View.inflate(context, R.layout.item_text_bubble, this)
        initAppearance()
        initPadding()
    }

    private fun initAppearance() {
        arrowDirection = BubbleArrowDirection.BOTTOM_CENTER
        // Example: "Hello" shows as "He…", while "abc" stays unchanged.
        findById<AppCompatTextView>(R.id.bubble_text).text =
            if (isMoreThreeChars) text.take(2) + "…" else text
    }

    override fun initPadding() {
        val textView = findById<AppCompatTextView>(R.id.bubble_text)
        // The text view's left margin carries the start spacing, widened by the stroke width,
        // which is why left padding below is 0.
        textView.setMargins(leftMarginPx = layoutPaddingStart + strokeWidth.toInt())
        // Top padding loses the stroke width, while end and bottom gain it. Bottom also adds
        // arrowHeight so content stays above the arrow. bottom is the View's own bottom coordinate
        // from its last layout.
        setPadding(
            0,
            layoutPaddingTop - if (strokeWidth > 0f) strokeWidth.toInt() else 0,

            layoutPaddingEnd + if (strokeWidth > 0f) strokeWidth.toInt() else 0,

            bottom + arrowHeight.toInt() + if (strokeWidth > 0f) strokeWidth.toInt() else 0
        )
    }

    override fun setBubbleSelected(isSelected: Boolean) {
        if (isSelected) {
            findById<AppCompatTextView>(R.id.bubble_text).setTextColor(
                context.themeColor(
                    R.attr.color_white
                )
            )
            isActive = true
        } else {
            findById<AppCompatTextView>(R.id.bubble_text).setTextColor(
                context.themeColor(
                    R.attr.color_secondary_6
                )
            )
            isActive = false
        }
    }

    /**
     * bubbleCounter becomes 2 when on and 0 when off, replacing the value given to the
     * constructor.
     */
    override fun setMultibubble(isMultibubble: Boolean) {
        if (isMultibubble) {
            bubbleCounter = 2
            isMultiBubble = true
        } else {
            bubbleCounter = 0
            isMultiBubble = false
        }
        requestLayout()
    }

    @SuppressLint("SetTextI18n")
    fun updateText(newText: String) {
        findById<AppCompatTextView>(R.id.bubble_text).text =
            if (newText.length > 3) newText.take(2) + "…" else newText
    }
}

/**
 * Applies only the margins passed as non-null and keeps the rest. If layoutParams is not
 * MarginLayoutParams, including when it is null, nothing changes and no layout is requested.
 */
fun View.setMargins(
    leftMarginPx: Int? = null, topMarginPx: Int? = null,
    rightMarginPx: Int? = null, bottomMarginPx: Int? = null
) {
    if (layoutParams is ViewGroup.MarginLayoutParams) {
        val params = layoutParams as ViewGroup.MarginLayoutParams
        leftMarginPx?.let { params.leftMargin = it }
        topMarginPx?.let { params.topMargin = it }
        rightMarginPx?.let { params.rightMargin = it }
        bottomMarginPx?.let { params.bottomMargin = it }
        requestLayout()
    }
}
