/*
 * Immutable error description: message text plus three display flags.
 */
package com.valrebex.create.presentation.pts.data

data class PtsError(
    val text: CharSequence,
    val blocked: Boolean,
    val closeable: Boolean,
    val customActionRequired: Boolean,
)
