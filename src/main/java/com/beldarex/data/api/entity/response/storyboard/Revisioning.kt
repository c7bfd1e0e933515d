package com.beldarex.data.api.entity.response.storyboard

import yk.Json
import yk.JsonClass

/**
 * The JSON key differs from the property name, so the adapter reads and writes
 * "svv_storyboard_id".
 */
@JsonClass(generateAdapter = true)
data class Revisioning(
    @Json(name = "svv_storyboard_id")
    val storyboardId: String?
)
