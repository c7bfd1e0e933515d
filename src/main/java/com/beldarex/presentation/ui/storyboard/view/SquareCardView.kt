package com.beldarex.presentation.ui.storyboard.view

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.card.MaterialCardView

/** A card whose height always equals its width. */
class SquareCardView(context: Context, attrs: AttributeSet?) : MaterialCardView(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
