/*
 * Wraps one integer quality value in a data class with value equality.
 */
package com.beldarex.domain.model

data class Qualities(
    val quality: Int
)
