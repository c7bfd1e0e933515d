/*
 * Pairs a minimum and maximum duration in a value type with structural equality.
 */
package com.beldarex.domain.model

data class StoryDuration(
    val minDuration: Int,
    val maxDuration: Int
)
