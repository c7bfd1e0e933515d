/*
 * Rectangle given by x, y position and width and height as floats, read from JSON.
 */
package com.beldarex.data.api.entity.response.storyboard

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RectResponse(val x: Float, val y: Float, val width: Float, val height: Float)
