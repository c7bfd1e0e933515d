/*
 * Holds an optional template id read from the JSON key template_id.
 */
package com.beldarex.data.api.entity.response.storyboard

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StoryboardInfo(
    val template_id: Int?
)
