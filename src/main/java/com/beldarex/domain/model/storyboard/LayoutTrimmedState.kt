package com.beldarex.domain.model.storyboard

import com.squareup.moshi.JsonClass

/**
 * @property state map of trimmed start and end values per item
 */
@JsonClass(generateAdapter = true)
data class LayoutTrimmedState(val state: Map<String, TrimmedState> = emptyMap()) {

    /**
     * start and end are both required, since neither has a default.
     */
    @JsonClass(generateAdapter = true)
    data class TrimmedState(
        val start: Float,
        val end: Float,
    )
}
