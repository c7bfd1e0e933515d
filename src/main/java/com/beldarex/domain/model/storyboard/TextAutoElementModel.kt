/*
 * Composition of type TEXT_AUTO_ELEMENT holding id, font size, zindex, x, y, width and height;
 * Moshi generates its JSON adapter.
 */
package com.beldarex.domain.model.storyboard

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TextAutoElementModel(
    override val id: CompositionId,
    val fontSize: Double,
    override val zindex: Int,
    val x: Float,
    val y: Float,
    val width: Float,
    val height: Float
) : CompositionModel(CompositionType.TEXT_AUTO_ELEMENT, zindex, id)
