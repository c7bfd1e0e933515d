/*
 * Request body that pairs a storyboard update with an orientation string; both are required.
 */
package com.beldarex.data.api.entity.request

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StoryboardOrientationRequest(
    val storyboard: StoryboardUpdate,
    val orientation: String
)
