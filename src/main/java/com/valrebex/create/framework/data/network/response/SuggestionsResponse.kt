/*
 * Top-level suggestions payload: a status string and a list of suggestions.
 */
package com.valrebex.create.framework.data.network.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SuggestionsResponse(
    val status: String,
    val results: List<SuggestionJson>
)
