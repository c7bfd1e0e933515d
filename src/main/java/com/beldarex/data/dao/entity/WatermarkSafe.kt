/*
 * Holds a watermark's image path, background, size, flip and placement rectangles, including
 * portrait, square and landscape rectangles.
 */
package com.beldarex.data.dao.entity

/**
 * As a data class, equality and copy cover all twelve properties.
 */
data class WatermarkSafe(
    val id: String,
    val path: String,
    val backgroundColor: String,
    val backgroundAlpha: Int,
    val height: Int,
    val width: Int,
    val rectFromLayout: Boolean,
    val rectangle: RectSafe,
    val flip: FlipSafe,
    val portraitRect: RectSafe,
    val squareRect: RectSafe,
    val landscapeRect: RectSafe
)
