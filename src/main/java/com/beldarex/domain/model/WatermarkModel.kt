/*
 * Groups a watermark's settings: path, background colour and alpha, size, flip, a main rectangle
 * and separate rectangles for portrait, square and landscape.
 */
package com.beldarex.domain.model

data class WatermarkModel(
    val id: String,
    val path: String,
    val backgroundColor: String,
    val backgroundAlpha: Int,
    val height: Int,
    val width: Int,
    val rectFromLayout: Boolean,
    val rectangle: RectModel,
    val flip: FlipModel,
    val portraitRect: RectModel,
    val squareRect: RectModel,
    val landscapeRect: RectModel
)
