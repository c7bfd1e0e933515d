/*
 * Sets a nullable ConstraintLayout's background from a color string, skipping null receivers and
 * logging, not throwing, when parsing fails.
 */
package com.beldarex.presentation.extensions

import androidx.constraintlayout.widget.ConstraintLayout
import com.beldarex.presentation.ui.base.view.toColor
import logging.AppLogger

fun ConstraintLayout?.setBackgroundColorSafe(colorStr: String) {
    this?.let {
        try {
            setBackgroundColor(colorStr.toColor())
        } catch (ignore: Exception) {
            AppLogger.log("Unknown color")
        }
    }
}
