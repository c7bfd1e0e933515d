/*
 * Holds a required status string and required storyboard params, both non-null.
 */
package com.beldarex.data.api.entity.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StoryboardParamsResponse(
        val status: String,
        val params: StoryboardParams
)
