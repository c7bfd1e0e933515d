/*
 * A bordered, clickable filter chip with one title whose color depends on whether it shows a
 * placeholder. The layout is inflated into the view itself in init, and every tap on the chip
 * calls the callback given to the constructor.
 */
package com.beldarex.presentation.ui.base.view

import android.annotation.SuppressLint
import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.beldarex.presentation.R
import com.beldarex.presentation.extensions.themeColor
import com.beldarex.presentation.ui.base.applyRipple
import com.beldarex.presentation.util.views.findById

@SuppressLint("ViewConstructor")
internal class FiltersItemView(context: Context, clickListener: () -> Unit) : ConstraintLayout(context) {

    /**
     * Both colors are resolved once at construction; the second comes from the theme's
     * colorPrimary attribute.
     */
    private val textPlaceholder = context.getColor(R.color.core_old_primary_5)
    private val textNotPlaceholder = themeColor(R.attr.colorPrimary)

    private fun getTextColor(isPlaceholder: Boolean) = if (isPlaceholder) {
        textPlaceholder
    } else {
        textNotPlaceholder
    }

    init {
        inflate(context, R.layout.view_filters_item, this)
        setBackgroundResource(R.drawable.button_bordered_filter)
        setOnClickListener { clickListener() }
        applyRipple()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height is always forced to dimenToPx(34), whatever the parent asks; the width spec
        // passes through unchanged.
        val wrappedHeightMeasureSpec = MeasureSpec.makeMeasureSpec(resources.dimenToPx(34), MeasureSpec.EXACTLY)
        super.onMeasure(widthMeasureSpec, wrappedHeightMeasureSpec)
    }

    fun setTitle(title: String, isPlaceholder: Boolean) {
        findById<AppCompatTextView>(R.id.filter_item_title).apply {
            text = title
            setTextColor(getTextColor(isPlaceholder))
        }
    }
}
