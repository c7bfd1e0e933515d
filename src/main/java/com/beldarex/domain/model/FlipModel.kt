/*
 * Holds the horizontal and vertical flip flags, with a readable toString.
 */
package com.beldarex.domain.model

data class FlipModel(
    val horizontal: Boolean,
    val vertical: Boolean
) {
    override fun toString() = "FlipModel(horizontal=$horizontal, vertical=$vertical)"
}
