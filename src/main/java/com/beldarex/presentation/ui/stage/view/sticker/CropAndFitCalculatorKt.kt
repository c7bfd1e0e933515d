/*
 * Normalizes rect values to four decimal places. validateRectBoundaries first clamps each field
 * into the range 0 to 1, then rounds. For example, x = 1.25 becomes 1 and y = -0.3 becomes 0.
 */
@file:JvmName("CropAndFitCalculatorKt")

package com.beldarex.presentation.ui.stage.view.sticker

import com.beldarex.domain.model.storyboard.Rect
import com.beldarex.presentation.ui.timeline.view.roundDecimals

/**
 * Each of the four fields is rounded on its own, so width and height are not adjusted to match x
 * and y.
 */
internal fun Rect.roundRectDecimals(): Rect =
    Rect(
        x = x.roundDecimals(4),
        y = y.roundDecimals(4),
        width = width.roundDecimals(4),
        height = height.roundDecimals(4)
    )

// Zero (including negative zero) maps to 0f, everything else is clamped to [0, 1]
internal fun Rect.validateRectBoundaries(): Rect =
    Rect(
        x = if (x == -0.0f) 0.0f else x.coerceIn(0f, 1f),
        y = if (y == -0.0f) 0.0f else y.coerceIn(0f, 1f),
        width = if (width == -0.0f) 0.0f else width.coerceIn(0f, 1f),
        height = if (height == -0.0f) 0.0f else height.coerceIn(0f, 1f)
    ).roundRectDecimals()
