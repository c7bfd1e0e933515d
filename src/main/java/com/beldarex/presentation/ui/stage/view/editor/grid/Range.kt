/*
 * Holds mutable x and y bounds, each defaulting to Float.MIN_VALUE.
 */
package com.beldarex.presentation.ui.stage.view.editor.grid

internal data class Range(
    var xFrom: Float = Float.MIN_VALUE,
    var xTo: Float = Float.MIN_VALUE,
    var yFrom: Float = Float.MIN_VALUE,
    var yTo: Float = Float.MIN_VALUE,
)
