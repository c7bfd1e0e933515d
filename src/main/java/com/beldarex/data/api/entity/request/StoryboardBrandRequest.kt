package com.beldarex.data.api.entity.request

import com.beldarex.data.api.entity.response.storyboard.Branding
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A storyboard sent together with the brand to put on it; the brand goes under "branding".
 */
@JsonClass(generateAdapter = true)
data class StoryboardBrandRequest(
    val storyboard: StoryboardUpdate,
    @Json(name = "branding") val brand: Branding,
)
