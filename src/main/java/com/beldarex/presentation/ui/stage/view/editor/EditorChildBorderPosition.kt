/*
 * Mutable edge coordinates and rotation for an element, all starting at zero.
 */
package com.beldarex.presentation.ui.stage.view.editor

data class EditorChildBorderPosition(
    var left: Float = 0f,
    var top: Float = 0f,
    var right: Float = 0f,
    var bottom: Float = 0f,
    var rotate: Float = 0f
)
