/*
 * Placeholder composition with a fixed UNSUPPORTED type, zero z-index and an all-zero rect.
 */
package com.beldarex.data.api.entity.response.storyboard

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UnsupportedComposition : Composition(
    id = CompositionType.UNSUPPORTED.toString(),
    type = CompositionType.UNSUPPORTED,
    zindex = 0,
    rect = RectResponse(0f, 0f, 0f, 0f)
)
