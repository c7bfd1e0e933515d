/*
 * Holds the tags list read from a JSON object's tags key.
 */
package com.beldarex.data.api.entity.response.music

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MusicTagsResponse(
        val tags: List<MusicTagJson>
)
