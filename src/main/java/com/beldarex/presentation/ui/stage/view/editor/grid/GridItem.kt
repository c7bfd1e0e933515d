/*
 * Sealed base for grid snap targets, holding an optional owner id and a reached flag.
 */
package com.beldarex.presentation.ui.stage.view.editor.grid

sealed class GridItem(
    open val ownerId: Int?,
    open var isReached: Boolean
)
