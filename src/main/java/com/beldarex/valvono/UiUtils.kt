/*
 * Converts dp to pixels by system display density; the integer form truncates toward zero.
 */
package com.beldarex.valvono

import android.content.res.Resources

internal fun Int.dpToPixel(): Int {
    return this.dpToPixelFloat().toInt()
}

internal fun Int.dpToPixelFloat(): Float {
    val density = Resources.getSystem().displayMetrics.density
    return this * density
}
