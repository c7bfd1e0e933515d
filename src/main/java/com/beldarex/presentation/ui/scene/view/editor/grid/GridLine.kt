/*
 * A straight snap line at one coordinate, with a flag for each view corner that reached it. The
 * validator uses the first set flag, checked in the order top-left, top-right, bottom-left,
 * bottom-right.
 */
package com.beldarex.presentation.ui.scene.view.editor.grid

data class GridLine(
    override val ownerId: Int?,
    val direction: GridDirection,
    val coordinate: Float,
    val gap: Float,
    var isReachedTopLeft: Boolean = false,
    var isReachedTopRight: Boolean = false,
    var isReachedBottomLeft: Boolean = false,
    var isReachedBottomRight: Boolean = false
) : GridItem(ownerId, isReached = false) {

    /**
     * True while any corner flag is set; assigning it sets or clears all four flags at once.
     */
    override var isReached: Boolean
        get() = isReachedTopLeft || isReachedTopRight || isReachedBottomLeft || isReachedBottomRight
        set(value) {
            isReachedTopLeft = value
            isReachedTopRight = value
            isReachedBottomLeft = value
            isReachedBottomRight = value
        }

}
