/*
 * Maps an estimate reply: required estimated_duration and is_limited, plus package_limit, which
 * may be absent or null.
 */
package com.beldarex.data.api.entity.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EstimatedDurationResponse(
    @Json(name = "estimated_duration")
    val estimatedDuration: Float,
    @Json(name = "package_limit")
    val packageLimit: Float?,
    @Json(name = "is_limited")
    val isLimited: Boolean
)
