/*
 * Holds two independent flip flags, one per axis; both may be true.
 */
package com.beldarex.data.dao.entity

data class FlipSafe(
    val horizontal: Boolean,
    val vertical: Boolean,
)
