/*
 * Pairs an Int title with a serializable filter value, marked non-default unless stated.
 */
package com.beldarex.presentation.ui.gallery.viewmodel

import java.io.Serializable

data class Filter<T : Serializable>(
    val title: Int,
    val filter: T,
    val isDefault: Boolean = false
)
