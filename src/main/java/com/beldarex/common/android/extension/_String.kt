/*
 * Parses a color string, giving null instead of throwing when it cannot be parsed.
 */
package com.beldarex.common.android.extension

import android.graphics.Color

fun String.toColorOrNull(): Int? = runCatching {
    Color.parseColor(this)
}.getOrNull()
