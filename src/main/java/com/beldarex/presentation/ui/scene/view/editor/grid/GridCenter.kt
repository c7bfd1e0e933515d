/*
 * A snap target at a centre point, with one reached flag per axis. isReached is true if either
 * flag is set, and assigning it sets or clears both flags together.
 */
package com.beldarex.presentation.ui.scene.view.editor.grid

data class GridCenter(
    override val ownerId: Int?,
    val coordinateX: Float,
    val coordinateY: Float,
    val gap: Float,
    var isReachedX: Boolean = false,
    var isReachedY: Boolean = false
) : GridItem(ownerId, isReached = false) {

    override var isReached: Boolean
        get() = isReachedX || isReachedY
        set(value) {
            isReachedX = value
            isReachedY = value
        }

}
