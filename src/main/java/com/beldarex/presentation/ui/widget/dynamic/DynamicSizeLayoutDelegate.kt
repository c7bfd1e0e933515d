/*
 * Computes a corrected size for a view that must keep a width-to-height ratio. The owning view
 * passes a lambda that requests layout, and the lambda runs whenever ratio or resizeMode changes
 * value. After its own measure, the view calls onMeasure with the measured size. When that returns
 * true, the view reads the new size from calculated, a single object that is overwritten on each
 * correction.
 */
package com.beldarex.presentation.ui.widget.dynamic

import kotlin.math.abs

internal class DynamicSizeLayoutDelegate(private val requestLayout: () -> Unit) {

    /**
     * -1.0 means no ratio is set, and onMeasure then always returns false.
     */
    var ratio: Double = -1.0
        set(value) {
            if (field != value) {
                field = value
                requestLayout.invoke()
            }
        }

    var resizeMode: DynamicSizeLayout.ResizeMode = DynamicSizeLayout.ResizeMode.FIT
        set(value) {
            if (field != value) {
                field = value
                requestLayout.invoke()
            }
        }

    val calculated = Calculated(0, 0)

    // Returns true when the measured size must be corrected to match the ratio; the result is in calculated.
    fun onMeasure(measuredWidth: Int, measuredHeight: Int): Boolean {
        if (ratio == -1.0) {
            return false
        }
        // A height of 0 gives NaN when the width is also 0, and that case is skipped. A positive
        // width over 0 gives Infinity, so diff is -1 and, in FIT, the width becomes 0.
        val currentRatio = measuredWidth.toDouble() / measuredHeight.toDouble()
        if (!currentRatio.isNaN()) {
            val diff = ratio / currentRatio - 1.0
            // Allows up to about 1% deviation; for example, ratio 1.5 at 300x200 gives a diff of 0
            // and no correction.
            if (abs(diff) > 0.01f) {
                calculated.apply {
                    width = measuredWidth
                    height = measuredHeight
                }
                when (resizeMode) {
                    DynamicSizeLayout.ResizeMode.FIXED_WIDTH -> {
                        calculated.height = (measuredWidth / ratio).toInt()
                    }
                    DynamicSizeLayout.ResizeMode.FIXED_HEIGHT -> {
                        calculated.width = (measuredHeight * ratio).toInt()
                    }
                    DynamicSizeLayout.ResizeMode.FIT -> {
                        // A positive diff means the target shape is wider than the measured one,
                        // so the width is kept and the height shrinks: ratio 2.0 at 300x300 gives
                        // diff 1.0 and a height of 150. Ratio 0.5 at the same size gives diff -0.5
                        // and a width of 150.
                        if (diff > 0) {
                            calculated.height = (measuredWidth / ratio).toInt()
                        } else {
                            calculated.width = (measuredHeight * ratio).toInt()
                        }
                    }
                }
                return true
            }
        }
        return false
    }

    data class Calculated(
        var width: Int,
        var height: Int
    )
}
