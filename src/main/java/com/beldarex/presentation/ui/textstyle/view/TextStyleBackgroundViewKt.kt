package com.beldarex.presentation.ui.textstyle.view

import android.graphics.Color
import androidx.annotation.ColorInt

// alpha is a percentage (0..100) applied to the color's own alpha
internal fun @receiver:ColorInt Int.applyAlpha(alpha: Int): Int {
    // Example: alpha 50 on an opaque color gives 0.5 * 255 = 127.5, truncated to 127; alpha 100
    // keeps the color's own alpha.
    return Color.argb(
        (alpha / 100.0 * Color.alpha(this)).toInt(),
        Color.red(this),
        Color.green(this),
        Color.blue(this)
    )
}
