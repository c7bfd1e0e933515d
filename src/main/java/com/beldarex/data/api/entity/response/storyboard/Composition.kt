/*
 * Sealed base holding a mutable id plus fixed type, zindex and rect.
 */
package com.beldarex.data.api.entity.response.storyboard

sealed class Composition(
    var id: String,
    val type: CompositionType,
    val zindex: Int,
    val rect: RectResponse
)
