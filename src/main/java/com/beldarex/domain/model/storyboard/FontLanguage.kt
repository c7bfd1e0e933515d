/*
 * Plain immutable value that pairs a preferred flag with a display name and a unicode string.
 */
package com.beldarex.domain.model.storyboard

data class FontLanguage (
    val preferred: Boolean,
    val displayName: String,
    val unicode: String
)
