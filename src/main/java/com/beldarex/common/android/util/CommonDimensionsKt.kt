/*
 * Converts dp to pixels by the system display density; at density 2, 44 dp gives 88 pixels.
 */
@file:JvmName("CommonDimensionsKt")

package com.beldarex.common.android.util

import android.content.res.Resources

fun Float.dpToPixelFloat(): Float {
    val density = Resources.getSystem().displayMetrics.density
    return this * density
}
