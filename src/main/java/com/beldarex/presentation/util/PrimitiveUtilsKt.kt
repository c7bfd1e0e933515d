/*
 * Float helpers for NaN: a NaN gives the supplied fallback, and other values pass through or are
 * truncated to Int.
 */
package com.beldarex.presentation.util

fun Float.toValueIfNaN(onNaNvalue: Float): Float {
    return if (this.isNaN()) onNaNvalue
    else this
}

fun Float.roundToIntWithNaN(onNaNvalue: Int): Int {
    return if (this.isNaN()) onNaNvalue
    else this.toInt()
}
