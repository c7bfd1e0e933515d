/*
 * Holds the text fields of a StyleZalsaRia, with body and imageUrl kept private.
 */
package com.beldarex.presentation.util

data class StyleZalsaRia(
    val title: String,
    private val body: String,
    val buttonText1: String,
    val buttonText2: String,
    private val imageUrl: String
)
