/*
 * Pairs nine colours with nine positions from 0 to 1, index by index, so both arrays must stay
 * equal length; the first and last colours match.
 */
package com.beldarex.valvono.view

import android.graphics.Color

internal val rainbowColors = intArrayOf(
    Color.parseColor("#503873"),
    Color.parseColor("#73D2F6"),
    Color.parseColor("#0088CC"),
    Color.parseColor("#7FC400"),
    Color.parseColor("#FFD583"),
    Color.parseColor("#FFB21E"),
    Color.parseColor("#FF4D4D"),
    Color.parseColor("#FD4D4D"),
    Color.parseColor("#503873")
)

internal val rainbowColorsPosition = floatArrayOf(
    0f, 0.05f, 0.25f, 0.5f, 0.52f, 0.6f, 0.78f, 0.9f, 1f
)
