/*
 * Holds the single required id string of a storyboard version.
 */
package com.beldarex.data.api.entity.response.storyboard

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StoryboardVersion(
        val id: String
)
