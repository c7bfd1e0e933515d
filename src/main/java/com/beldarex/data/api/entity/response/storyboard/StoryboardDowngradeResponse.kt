/*
 * Models the reply to a storyboard downgrade: an optional tier, a purchase label id and a list of
 * feature titles, all nullable.
 */
package com.beldarex.data.api.entity.response.storyboard

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StoryboardDowngradeResponse(
    val tier: String?,
    @Json(name = "upsell_trigger_id") val purchaseLabelId: String?,
    @Json(name = "pro_features") val features: List<Feature>?
) {
    @JsonClass(generateAdapter = true)
    data class Feature(
        @Json(name = "text") val title: String
    )
}
