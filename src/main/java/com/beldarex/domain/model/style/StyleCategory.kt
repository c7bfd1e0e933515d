/*
 * Groups a list of styles under a local name with an integer order.
 */
package com.beldarex.domain.model.style

data class StyleCategory(
    val localName: String,
    val styles: List<Style>,
    val order: Int,
)
