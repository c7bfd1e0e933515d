/*
 * Grid target at a center point, with its reached state tracked separately for each axis.
 */
package com.beldarex.presentation.ui.stage.view.editor.grid

data class GridCenter(
    override val ownerId: Int?,
    val coordinateX: Float,
    val coordinateY: Float,
    val gap: Float,
    var isReachedX: Boolean = false,
    var isReachedY: Boolean = false
) : GridItem(ownerId, false) {

    /**
     * Reads true when either axis is reached, and setting it writes both axes. It overrides the
     * false passed to GridItem.
     */
    override var isReached: Boolean
        get() = isReachedX || isReachedY
        set(value) {
            isReachedX = value
            isReachedY = value
        }
}
