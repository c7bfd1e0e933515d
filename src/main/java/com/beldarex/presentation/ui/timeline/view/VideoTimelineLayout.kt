package com.beldarex.presentation.ui.timeline.view

import kotlin.math.pow
import kotlin.math.round

/**
 * Rounds to the given number of decimal places, for example 1.236f.roundDecimals(2) gives 1.24f.
 */
fun Float.roundDecimals(decimals: Int): Float {
    val factor = 10.0.pow(decimals).toFloat()
    return (round(this * factor)) / factor
}

/**
 * Truncates toward zero, so -1.7f becomes -1f, not -2f.
 */
fun Float.roundFloat(): Float {
    return toInt().toFloat()
}
