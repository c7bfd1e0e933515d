/*
 * Null-safe ImageView helpers: one sets the background from a color string and logs unparseable
 * values, the other tints the current drawable.
 */
package com.beldarex.presentation.extensions

import android.widget.ImageView
import com.beldarex.presentation.ui.base.view.toColor
import logging.AppLogger

fun ImageView?.setBackgroundColorSafe(colorStr: String) {
    this?.let {
        try {
            setBackgroundColor(colorStr.toColor())
        } catch (ignore: Exception) {
            AppLogger.log("Unknown color")
        }
    }
}

fun ImageView?.setImageTint(colorInt: Int) {
    this?.drawable?.setTint(colorInt)
}
