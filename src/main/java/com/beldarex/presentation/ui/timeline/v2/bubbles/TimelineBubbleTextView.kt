/*
 * A timeline bubble view that shows a text model. It inflates its layout and pads the text clear
 * of the stroke and the arrow. The model is held in a nullable backing field, and the public model
 * property throws until setModel is called. Selection swaps the text color between two theme
 * colors before the base class handles selection.
 */
package com.beldarex.presentation.ui.timeline.v2.bubbles

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.view.themeColor

internal class TimelineBubbleTextView(context: Context, attrs: AttributeSet? = null) :
    TimelineBubbleView(context, attrs) {
    override val cornersRadius = resources.getDimension(R.dimen.bubble_height)

    private val textView: TextView

    /**
     * Throws UninitializedPropertyAccessException until setModel has been called.
     */
    override val model get() = modelValue ?: throw UninitializedPropertyAccessException()

    private var modelValue: TimelineBubbleModel.Text? = null

    init {
        inflate(context, R.layout.timeline_v2_bubble_text, this)
        textView = findViewById(R.id.bubble_text)

        // Leave room for the stroke and, at the bottom, for the arrow.
        val horizontalPadding = strokeWidth.toInt() + resources.getDimensionPixelOffset(R.dimen.bubble_text_padding)
        // The top padding is twice the stroke width. The bottom padding is the arrow height plus
        // one stroke width.
        setPaddingRelative(horizontalPadding, strokeWidth.toInt() * 2, horizontalPadding, arrowHeight.toInt() + strokeWidth.toInt())
    }

    /**
     * The displayed text is set first, then the model is stored.
     */
    fun setModel(value: TimelineBubbleModel.Text) {
        text = value.text
        modelValue = value
    }

    /**
     * White text when selected, and the secondary-6 theme color otherwise.
     */
    override fun setSelected(selected: Boolean) {
        textView.setTextColor(
            context.themeColor(
                if (selected) R.attr.color_white else R.attr.color_secondary_6
            )
        )

        super.setSelected(selected)
    }

    var text: CharSequence
        get() = textView.text
        set(value) {
            textView.text = value
        }

    /**
     * This reads model.start, so it needs setModel to have run first. The bubble id is read
     * null-safely.
     */
    override fun toString(): String {
        return "TimelineBubbleTextView(" +
                "text = $text, " +
                "bubbleId = ${modelValue?.bubbleId}, " +
                "startInstant.millis = ${model.start.millis}" +
                ")"
    }
}
