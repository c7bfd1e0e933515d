/*
 * A Composition of type TEXT_AUTO_ELEMENT with an id, a Double font_size, a zindex and a Rect.
 */
package com.beldarex.data.api.entity.response.storyboard

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TextAutoElement(
    override var id: String,
    val font_size: Double,
    val zindex: Int,
    val rect: Rect
): Composition(id, CompositionType.TEXT_AUTO_ELEMENT)
