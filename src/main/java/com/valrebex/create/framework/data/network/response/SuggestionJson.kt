package com.valrebex.create.framework.data.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * All three fields are non-null, so the adapter rejects a suggestion that lacks any of them.
 */
@JsonClass(generateAdapter = true)
data class SuggestionJson(
    // text displayed for the suggestion
    @Json(name = "display_text") val text: String,
    // highlighted part of the suggestion
    val highlight: String,
    // type of source the suggestion came from
    @Json(name = "source_type") val sourceType: String
)
