/*
 * Pairs a story type string with an optional duration that defaults to null.
 */
package com.beldarex.domain.model.gallery

data class StoryDurationItem(val type: String, val duration: Long? = null)
