/*
 * Fixed ARGB colors shared across compose screens, in gray shades plus button and accent variants.
 */
package com.beldarex.presentation.ui.base.compose

import androidx.compose.ui.graphics.Color

object CoreColors {

    val darkGray5 = Color(0xFF2C2C2E)
    val darkGray2 = Color(0xFF636366)
    val lightGray1 = Color(0xFFECF1F4)

    val buttonVariant = Color(0xFF6468CF)
    val accentVariant = Color(0xFFA79BFD)

}
