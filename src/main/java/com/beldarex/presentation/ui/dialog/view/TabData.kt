/*
 * Pairs an icon drawable resource id with a label string resource id for one tab.
 */
package com.beldarex.presentation.ui.dialog.view

data class TabData(
    val iconRes: Int,
    val textRes: Int
)
