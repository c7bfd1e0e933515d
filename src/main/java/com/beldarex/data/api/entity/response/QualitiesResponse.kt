/*
 * Holds four optional integers read from the JSON keys "0" to "3"; each is null when its key is
 * absent.
 */
package com.beldarex.data.api.entity.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QualitiesResponse(
    @Json(name = "0") val qualitySD: Int?,
    @Json(name = "1") val qualityHQ: Int?,
    @Json(name = "2") val qualityHD: Int?,
    @Json(name = "3") val qualityFullHD: Int?
)
