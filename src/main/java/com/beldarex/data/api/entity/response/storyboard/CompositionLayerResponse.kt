package com.beldarex.data.api.entity.response.storyboard

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A layer structure object
 *
 * [mask_object_id] id of the mask object
 *
 * [effects] list of attached layer effects
 */
@JsonClass(generateAdapter = true)
data class CompositionLayerResponse(
    val type: Type?,
    val mask_object_id: String?,
    val effects: List<LayerEffectResponse>?
) {
    enum class Type {
        @Json(name = "full_source")
        FULL_SOURCE,

        @Json(name = "clipped_mask")
        CLIPPED_MASK,

        @Json(name = "clipped_inverted_mask")
        CLIPPED_INVERTED_MASK
    }
}
