/*
 * Bottom control bar that lays out its stage controls in a horizontal RecyclerView. Each measure
 * pass shifts the bar down by its own height, which hides it below its layout slot.
 */
package com.beldarex.presentation.ui.stage.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.presentation.R
import com.beldarex.presentation.util.views.findById

class StageBottomControls(context : Context, attrs : AttributeSet?) : LinearLayout(context, attrs) {

    init {
        inflate(context, R.layout.view_stage_bottom_controls, this)
        findById<RecyclerView>(R.id.stage_bottom_controls).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // A clickable view consumes touches, so taps on the bar do not reach the views behind it.
        isClickable = true
        isFocusable = true
    }

    override fun onMeasure(
        widthMeasureSpec : Int,
        heightMeasureSpec : Int
    ) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Reapplied on every measure, overwriting any other translation; e.g. a 120px-tall bar
        // moves 120px down.
        translationY = measuredHeight.toFloat()
    }
}
