/*
 * The base snap target; subclasses derive isReached from their own flags.
 */
package com.beldarex.presentation.ui.scene.view.editor.grid

abstract class GridItem(
    open val ownerId: Int?,
    open var isReached: Boolean
)
