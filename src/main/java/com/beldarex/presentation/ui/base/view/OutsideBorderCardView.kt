package com.beldarex.presentation.ui.base.view

import android.content.Context
import android.util.AttributeSet
import com.beldarex.presentation.R
import com.google.android.material.card.MaterialCardView

/**
 * A card that, when selected, takes its selected size and shows a border; unselected it takes its
 * default size. A size left at 0 keeps the measured size.
 */
open class OutsideBorderCardView(context: Context, attrs: AttributeSet?) : MaterialCardView(context, attrs) {

    private var selectedWidth = 0f
    private var selectedHeight = 0f
    private var defaultWidth = 0f
    private var defaultHeight = 0f
    private var borderColor = context.themeColor(R.attr.colorPrimary)
    private val borderWidth = resources.dimenToPx(2)

    init {
        applyBorder()
    }

    fun setSelectedWidth(width: Float) {
        selectedWidth = width
        requestLayout()
    }

    fun setSelectedHeight(height: Float) {
        selectedHeight = height
        requestLayout()
    }

    fun setDefaultWidth(width: Float) {
        defaultWidth = width
        requestLayout()
    }

    fun setDefaultHeight(height: Float) {
        defaultHeight = height
        requestLayout()
    }

    fun setBorderColor(color: Int) {
        borderColor = color
        applyBorder()
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        applyBorder()
        requestLayout()
    }

    private fun applyBorder() {
        strokeColor = borderColor
        strokeWidth = if (isSelected) borderWidth else 0
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = if (isSelected) selectedWidth else defaultWidth
        val height = if (isSelected) selectedHeight else defaultHeight
        super.onMeasure(
            if (width > 0f) MeasureSpec.makeMeasureSpec(width.toInt(), MeasureSpec.EXACTLY) else widthMeasureSpec,
            if (height > 0f) MeasureSpec.makeMeasureSpec(height.toInt(), MeasureSpec.EXACTLY) else heightMeasureSpec
        )
    }
}
