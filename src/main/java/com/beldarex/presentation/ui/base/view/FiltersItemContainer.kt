/*
 * Lays out a horizontal row made of a clear-all button and filter chips, placing children left to
 * right with custom spacing. The clear button is inflated and added in the constructor, so it is
 * the first child, and removeAllViews keeps it. onMeasure gives FiltersItemView children a width
 * share and other children the padded container height, and onLayout then places them in child
 * order using their measured widths.
 */
package com.beldarex.presentation.ui.base.view

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.children
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.inflateView

internal class FiltersItemContainer(context: Context) : LinearLayout(context) {

    /**
     * Converted to pixels once at construction.
     */
    private val paddingVertical = resources.dimenToPx(4)
    private val paddingHorizontal = resources.dimenToPx(16)
    private val itemSpacing = resources.dimenToPx(8)

    private var isClearAllEnabled = false

    val clearButton = inflateView(R.layout.view_filters_clear)

    init {
        addView(clearButton)
        setClearAllEnabled(isClearAllEnabled)
    }

    /**
     * GONE children take no space. Example: with the clear button and two filter views visible,
     * left starts at itemSpacing, the button sits there, and each filter view begins itemSpacing
     * after the previous right edge.
     */
    override fun onLayout(isChanged: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var left = itemSpacing
        val top = paddingVertical
        // Every child spans the height between the two vertical paddings.
        val bottom = height - paddingVertical

        for (index in 0 until childCount) {
            val child = getChildAt(index)
            if (child.visibility == View.GONE) {
                continue
            }

            // Filter items get extra spacing before them; other children are placed right after the previous one
            if (child is FiltersItemView) {
                left += itemSpacing
            }

            val right = left + child.measuredWidth
            child.layout(left, top, right, bottom)
            left = right
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Counts include GONE children. Example: clear button plus one filter view (2 children)
        // gives itemCount 1; 3 children give 2; 4 or more children give 3. With only the clear
        // button itemCount is 0 and default measuring is used.
        val filterChildCount = childCount - 3

        val itemCount = if (filterChildCount >= 2) {
            childCount - filterChildCount
        } else {
            childCount - 1
        }

        if (itemCount == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }

        val totalWidth = MeasureSpec.getSize(widthMeasureSpec)
        val heightWithPadding = MeasureSpec.getSize(heightMeasureSpec) - paddingVertical * 2

        // Horizontal padding at both ends plus one itemSpacing between each pair of the itemCount
        // slots.
        val totalItemSpacing = paddingHorizontal * 2 + (itemCount - 1) * itemSpacing

        val childWidth = MeasureSpec.makeMeasureSpec(
            (totalWidth - totalItemSpacing) / itemCount,
            MeasureSpec.EXACTLY
        )

        val childHeightToMeasure = MeasureSpec.makeMeasureSpec(heightWithPadding, MeasureSpec.EXACTLY)
        val childHeight = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)

        var width = 0

        for (index in 0 until childCount) {
            val child = getChildAt(index)
            if (child.visibility == View.GONE) {
                continue
            }

            val wSpec: Int
            val hSpec: Int

            // Other children, such as the clear button, get an unspecified width so they size
            // themselves, and exactly the padded height.
            if (child is FiltersItemView) {
                wSpec = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY)
                hSpec = childHeight
            } else {
                wSpec = childHeight
                hSpec = childHeightToMeasure
            }

            child.measure(wSpec, hSpec)
            width += child.measuredWidth
        }

        // The declared width is the summed child widths plus totalItemSpacing, so it can exceed
        // the width the parent offered.
        setMeasuredDimension(MeasureSpec.makeMeasureSpec(width + totalItemSpacing, MeasureSpec.EXACTLY), heightMeasureSpec)
    }

    override fun removeAllViews() {
        // Iterates over a copy of the children while removing, and keeps the clear button
        // attached.
        for (view in children.toList()) {
            if (view != clearButton) {
                removeView(view)
            }
        }
    }

    /**
     * Stores the flag and passes it to the clear button's visible().
     */
    fun setClearAllEnabled(isEnabled: Boolean) {
        isClearAllEnabled = isEnabled
        clearButton.visible(isEnabled)
    }
}
