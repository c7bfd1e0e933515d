/*
 * Pairs an element id with its parent id, and is marked for Moshi to use a dedicated JsonAdapter.
 */
package com.beldarex.domain.model.storyboard

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CompositionId(
    val elementId: String,
    val parentId: String
)
