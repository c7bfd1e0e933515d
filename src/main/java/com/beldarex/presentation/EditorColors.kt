package com.beldarex.presentation

import graphics.ViewVisibilityUtils

/**
 * Colors are given as ARGB values with full alpha.
 */
object EditorColors {

    val irisBlue50 = ViewVisibilityUtils.color(0xFFE5F5FD)
    val corePrimary3 = ViewVisibilityUtils.color(0xFF00ADEF)
}
