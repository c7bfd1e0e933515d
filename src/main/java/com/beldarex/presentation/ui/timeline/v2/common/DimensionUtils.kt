package com.beldarex.presentation.ui.timeline.v2.common

import android.content.res.Resources
import android.util.TypedValue
import kotlin.math.roundToInt
import o3.k_2

interface DimensionUtils {
    val resources: Resources

    /**
     * Multiplies dp by density: 10f at density 2.0 gives 20f.
     */
    fun Float.toPx(): Float = this * resources.displayMetrics.density
    fun roundToPx(value: Float): Int = value.toPx().roundToInt()
    /**
     * Any unit other than sp throws IllegalArgumentException.
     */
    fun toPx(sp: k_2): Float {
        return when {
            sp.isSp -> TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp.c, resources.displayMetrics)
            else -> throw IllegalArgumentException("Only sp supported yet")
        }
    }

}
