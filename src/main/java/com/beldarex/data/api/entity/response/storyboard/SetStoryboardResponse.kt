package com.beldarex.data.api.entity.response.storyboard

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The answer to setting a storyboard; storyboardId is absent when none was made.
 */
@JsonClass(generateAdapter = true)
data class SetStoryboardResponse(
    val status: String,
    @Json(name = "storyboard") val storyboardId: String?,
) {
    val isSuccess: Boolean get() = status == "OK"
}
