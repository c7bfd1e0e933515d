package com.beldarex.valvono.model

/**
 * The on-screen rectangle a tour point points at, in pixels: x and y are its left and top edges.
 */
data class AnchorArea(
    val x: Int,
    val y: Int,
    val width: Int,
    val height: Int
) {
    /** An area that was never measured (zero size) has nothing to point at. */
    fun isValid(): Boolean = width > 0 && height > 0
}
