/*
 * Holds a parsed response in which status, h and vsid are required non-null strings and every
 * other field is nullable; @Json maps four snake_case JSON keys to camelCase properties.
 */
package com.beldarex.data.api.entity.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PremiumUploadResponse(
        val status: String,
        val url: String?,
        val h: String,
        val prid: Int?,
        val vsid: String,
        @Json(name = "quality_warning")
        val qualityWarning: Boolean?,
        @Json(name = "item_status")
        val itemStatus: String?,
        @Json(name = "item_type")
        val itemType: Int?,
        @Json(name = "recommended_type")
        val recommendedType: Int?,
        val clips: List<ClipResponse>?
)
