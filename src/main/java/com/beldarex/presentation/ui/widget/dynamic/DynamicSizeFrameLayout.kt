/*
 * A FrameLayout that keeps a width-to-height ratio by delegating to DynamicSizeLayoutDelegate.
 * Setting ratio or resizeMode triggers requestLayout only on a real change. Each measure runs
 * twice when needed: a normal pass, then, if the delegate reports a mismatch, a pass with exact
 * specs built from the delegate's calculated size.
 */
package com.beldarex.presentation.ui.widget.dynamic

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class DynamicSizeFrameLayout(context: Context, attrs: AttributeSet) :
    FrameLayout(context, attrs) {

    private val dynamicSizeViewDelegate = DynamicSizeLayoutDelegate { requestLayout() }

    var ratio: Double
        get() = dynamicSizeViewDelegate.ratio
        set(value) {
            dynamicSizeViewDelegate.ratio = value
        }

    var resizeMode: DynamicSizeLayout.ResizeMode
        get() = dynamicSizeViewDelegate.resizeMode
        set(value) {
            dynamicSizeViewDelegate.resizeMode = value
        }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        dynamicSizeViewDelegate.onMeasure(measuredWidth, measuredHeight).takeIf { it }
            ?.let {
                val calculated = dynamicSizeViewDelegate.calculated
                val width =
                    MeasureSpec.makeMeasureSpec(calculated.width, MeasureSpec.EXACTLY)
                val height =
                    MeasureSpec.makeMeasureSpec(calculated.height, MeasureSpec.EXACTLY)
                // The exact specs force the calculated size on the frame and on the children it
                // measures.
                super.onMeasure(width, height)
            }
    }
}
