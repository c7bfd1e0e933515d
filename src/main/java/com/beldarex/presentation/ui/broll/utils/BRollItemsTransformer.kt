package com.beldarex.presentation.ui.broll.utils

import com.beldarex.presentation.ui.broll.BRollItem

/**
 * Rebuilds the b-roll list for a drop: into an existing a-roll sequence, onto a plain scene (which
 * becomes an a-roll), or to a new position. toastCallback gets the string of a message to show.
 */
interface BRollItemsTransformer {

    fun addToExistedARoll(
        items: List<BRollItem>,
        draggingItem: BRollItem,
        targetItem: BRollItem,
        toastCallback: (Int) -> Unit,
    ): BRollTransformationResult

    fun createARollFromSimpleScene(
        items: List<BRollItem>,
        draggingItem: BRollItem,
        targetItem: BRollItem,
        toastCallback: (Int) -> Unit,
    ): BRollTransformationResult

    fun moveToNewPosition(
        items: List<BRollItem>,
        draggingItem: BRollItem,
        position: Int,
        forcePlaceBetweenItems: Boolean,
        toastCallback: (Int) -> Unit,
    ): BRollTransformationResult

    /**
     * The new list and the position to scroll to; isARollBroken when an a-roll went back to a plain
     * scene, isARollCreated when a plain scene became an a-roll.
     */
    data class BRollTransformationResult(
        val items: List<BRollItem>,
        val newPosition: Int,
        val isARollBroken: Boolean = false,
        val isARollCreated: Boolean = false,
    )
}
