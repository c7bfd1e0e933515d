package com.beldarex.presentation.ui.timeline

import android.graphics.Bitmap

/**
 * Pairs a decoded bitmap with the millisecond timestamp it belongs to.
 */
data class CashedBitmap(val bitmap: Bitmap, val ms: Long)
