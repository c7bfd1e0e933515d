/*
 * Classes a screen into three size types by its height in dp, creating a new instance on each
 * call.
 */
package com.beldarex.common.android.util

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

sealed class ScreenType {

    /**
     * Subtypes are plain classes, so two instances never compare equal; match them with is checks.
     */
    class SmallPhone : ScreenType()
    class Tablet : ScreenType()
    class Phone : ScreenType()

    companion object {
        // Only the height decides the type; the width is not used.
        fun valueOf(screenHeight: Dp, screenWidth: Dp): ScreenType =
            when {
                (screenHeight < 250.dp) -> {
                    SmallPhone()
                }
                (screenHeight > 250.dp && screenHeight <= 400.dp) -> {
                    Phone()
                }
                (screenHeight > 400.dp) -> {
                    Tablet()
                }
                else -> {
                    // Reached only at exactly 250 dp, which neither range above includes, so 250
                    // dp gives Phone.
                    Phone()
                }
            }
    }
}
