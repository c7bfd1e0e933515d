/*
 * Carries a nullable storyboard id, read from and written to JSON key svv_storyboard_id.
 */
package com.beldarex.data.api.entity.response.storyboard

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Revisioning(
    @Json(name = "svv_storyboard_id")
    val storyboardId: String?
)
