/*
 * Holds three color values as strings: default, primary and secondary.
 */
package com.beldarex.domain.model.style

data class Color(
    val default: String,
    val primary: String,
    val secondary: String,
)
