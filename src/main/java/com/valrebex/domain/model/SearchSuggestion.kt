/*
 * Holds suggestion text, highlight and source type, plus a mutable query that has a default.
 */
package com.valrebex.domain.model

data class SearchSuggestion(
        val text: String,
        val highlight: String,
        val sourceType: String,
        var query: String = ""
)
