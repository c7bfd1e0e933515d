/*
 * Two-axis bounds. Every default is Float.MIN_VALUE, the smallest positive float, not the most
 * negative one.
 */
package com.beldarex.presentation.ui.scene.view.editor.grid

data class Range(var xFrom: Float = Float.MIN_VALUE, var xTo: Float = Float.MIN_VALUE, var yFrom: Float = Float.MIN_VALUE, var yTo: Float = Float.MIN_VALUE)
