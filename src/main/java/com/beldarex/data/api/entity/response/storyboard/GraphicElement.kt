/*
 * A Composition of type GRAPHIC_ELEMENT that carries an overridden, mutable id, a zindex and a
 * Rect.
 */
package com.beldarex.data.api.entity.response.storyboard

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GraphicElement(
    override var id: String,
    val zindex: Int,
    val rect: Rect
): Composition(id, CompositionType.GRAPHIC_ELEMENT)
