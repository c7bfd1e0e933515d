/*
 * Describes one line of the editor grid at a coordinate along a direction, with a gap, and keeps
 * four separate reached flags that the owner can set independently.
 */
package com.beldarex.presentation.ui.stage.view.editor.grid

internal data class GridLine(
    override val ownerId: Int?,
    val direction: GridDirection,
    val coordinate: Float,
    val gap: Float,
    var isReachedTopLeft: Boolean = false,
    var isReachedTopRight: Boolean = false,
    var isReachedBottomLeft: Boolean = false,
    var isReachedBottomRight: Boolean = false,
) : GridItem(ownerId, false) {
    /**
     * Reads true when any of the four flags is set; assigning writes the same value to all four,
     * so one assignment sets or clears them together.
     */
    override var isReached: Boolean
        get() =
            isReachedTopLeft ||
                isReachedTopRight ||
                isReachedBottomLeft ||
                isReachedBottomRight
        set(value) {
            isReachedTopLeft = value
            isReachedTopRight = value
            isReachedBottomLeft = value
            isReachedBottomRight = value
        }
}
