/*
 * Holds the status, storyboard id and vsid read from JSON. isSuccess returns true only when status
 * equals INIT.
 */
package com.beldarex.data.api.entity.response.storyboard

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class BlankStoryboardResponse(
    val status: String,
    @Json(name = "storyboard_id")
    val storyboardId: String,
    val vsid: String,
) {
    fun isSuccess() = status == "INIT"
}
