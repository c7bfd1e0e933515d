package com.beldarex.presentation.ui.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.beldarex.presentation.R

/**
 * A full-size overlay that shows a progress spinner and takes the touches while something loads.
 * A given layout replaces the spinner; the toolbar's back-button area can stay clickable.
 */
class LoadingView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val progress = ProgressBar(context)
    private val backButtonArea = View(context)
    private var layoutView: View? = null

    init {
        isClickable = true
        isFocusable = true
        addView(progress, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(
            backButtonArea,
            LayoutParams(
                resources.getDimensionPixelSize(R.dimen.clickable_toolbar_area_width),
                resources.getDimensionPixelSize(R.dimen.clickable_toolbar_area_width),
                Gravity.TOP or Gravity.START
            )
        )
        backButtonArea.gone()
    }

    /** Shows the layout in place of the spinner, or the spinner again for null. */
    fun setLayout(layoutId: Int?) {
        layoutView?.let { removeView(it) }
        layoutView = layoutId?.let { LayoutInflater.from(context).inflate(it, this, false) }
        layoutView?.let { addView(it, 0) }
        progress.visible(layoutView == null)
    }

    fun activateToolbarBackButtonArea(isActive: Boolean, onClick: () -> Unit) {
        backButtonArea.visible(isActive)
        backButtonArea.setOnClickListener(if (isActive) SafeClickListener { onClick() } else null)
    }
}
