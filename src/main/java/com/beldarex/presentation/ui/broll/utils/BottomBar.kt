/*
 * Bitmap paired with its left and top position as Float coordinates.
 */
package com.beldarex.presentation.ui.broll.utils

import android.graphics.Bitmap

internal data class BottomBar(
    val left: Float,
    val top: Float,
    val bitmap: Bitmap
)
