/*
 * Pairs an option menu action type with its icon resource id.
 */
package com.beldarex.presentation.ui.storyboard.view

data class OptionMenuItem(
    val type: OptionMenuItemType,
    val icon: Int
)
