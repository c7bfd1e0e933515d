/*
 * Request body with a required storyboard update and an optional preview_only integer that
 * defaults to null.
 */
package com.beldarex.data.api.entity.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StoryboardRequest(
    val storyboard: StoryboardUpdate,

    @Json(name = "preview_only") val previewOnly: Int? = null
)
