/*
 * Display state for one font entry; only selected can change after construction.
 */
package com.beldarex.presentation.ui.brand

data class FontUIModel(
    val id: String,
    val displayName: String,
    val thumbUrl: String?,
    val disabled: Boolean = false,
    val preferred: Boolean = false,
    var selected: Boolean = false,
    val type: FontType
)
