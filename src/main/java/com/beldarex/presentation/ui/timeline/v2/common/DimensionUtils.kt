package com.beldarex.presentation.ui.timeline.v2.common

import android.content.res.Resources
import android.util.TypedValue
import kotlin.math.roundToInt
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

interface DimensionUtils {
    // A function, not a property: a View implementing this gets it from View.getResources() on the JVM.
    fun getResources(): Resources

    /**
     * Multiplies dp by density: 10f at density 2.0 gives 20f.
     */
    fun Dp.toPx(): Float = value * getResources().displayMetrics.density
    fun Dp.roundToPx(): Int = toPx().roundToInt()
    /**
     * Any unit other than sp throws IllegalArgumentException.
     */
    fun TextUnit.toPx(): Float {
        return when {
            isSp -> TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().displayMetrics)
            else -> throw IllegalArgumentException("Only sp supported yet")
        }
    }

}
