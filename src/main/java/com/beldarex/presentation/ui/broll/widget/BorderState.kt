/*
 * Which border sides are rounded: none specified, an ARoll's right side, or a BRoll's either side.
 */
package com.beldarex.presentation.ui.broll.widget

sealed class BorderState {
    object Regular : BorderState()
    data class ARoll(val roundedRightSide: Boolean) : BorderState()
    data class BRoll(val roundedLeftSide: Boolean, val roundedRightSide: Boolean) : BorderState()
}
